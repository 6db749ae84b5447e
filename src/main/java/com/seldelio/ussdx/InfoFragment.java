/*
 * Shows a dialog with a heading and an OK button. create() stores the heading text in the
 * fragment's arguments under "name", and onCreateView reads it back into the infoHeading view. The
 * OK button's InfoOkListener asks the hosting SimpleFormActivity to dismiss the dialog.
 */
package com.seldelio.ussdx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public final class InfoFragment extends android.app.DialogFragment {

	static InfoFragment create(String title) {
		InfoFragment f = new InfoFragment();

		Bundle args = new Bundle();
		args.putString("name",title);
		f.setArguments(args);

		return f;
	}  
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {        
		super.onActivityCreated(savedInstanceState);    
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String title = getArguments().getString("name");
		View v = inflater.inflate(R.layout.information_frag, container, false);
		TextView heading = (TextView) v.findViewById(R.id.infoHeading);
		heading.setText(title);
		Button ok = (Button) v.findViewById(R.id.infoOk);
		ok.setOnClickListener(new InfoOkListener(this));
		return v;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// With cancelable set to false, back presses and outside taps do not close the dialog, so
		// the OK button's listener has to dismiss it.
		setCancelable(false);
		setStyle(0, R.style.DialogNoWindowsActionBarNoFullScreen);
	}
}
