package com.seldelio.ussdx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the title given at creation as a heading, with an OK button wired to InfoOkListener.
 */
public final class InfoFragment extends android.support.v4.app.h {

	/**
	 * The title is stored under the "name" key, and the view method reads it back with the same
	 * key.
	 */
	static InfoFragment create(String title) {
		InfoFragment f = new InfoFragment();

		Bundle args = new Bundle();
		args.putString("name",title);
		f.e(args);

		return f;
	}  
	
	@Override
	public final void c(Bundle savedInstanceState) {        
		super.c(savedInstanceState);    
	}
	
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		String title = i().getString("name");
		View v = inflater.inflate(R.layout.information_frag, container, false);
		TextView heading = (TextView) v.findViewById(R.id.infoHeading);
		heading.setText(title);
		Button ok = (Button) v.findViewById(R.id.infoOk);
		ok.setOnClickListener(new InfoOkListener(this));
		return v;
	}

	@Override
	public final void a(Bundle bundle) {
		super.a(bundle);
		a(false);
		a(0, R.style.DialogNoWindowsActionBarNoFullScreen);
	}
}
