/*
 * Shows a non-cancelable dialog whose text field is prefilled from the code passed to create(),
 * which is kept in the arguments under "name". Pressing Enter in the field, or clicking the first
 * button, sends the field's text to SimpleFormActivity.openForm, or shows an empty-response toast
 * when the field is empty. The second button dismisses the edit dialog and the third loads the
 * demo form. Each listener reaches the activity through getActivity(), so the host must be a
 * SimpleFormActivity.
 */
package com.seldelio.ussdx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public final class RefreshFragment extends android.app.DialogFragment {

	static RefreshFragment create(String code) {
		RefreshFragment f = new RefreshFragment();

		Bundle args = new Bundle();
		args.putString("name",code);
		f.setArguments(args);

		return f;
	} 
	
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.refreshfrag, container, false);
		v.findViewById(R.id.numberTextView);
		String data = getArguments().getString("name");
		EditText refreshName = (EditText)v.findViewById(R.id.refreshFormName);;
		refreshName.setText(data);
		// Places the cursor after the prefilled text, so a four-character code leaves it at index
		// 4, ready for typing.
		refreshName.setSelection(data.length());
		refreshName.setOnKeyListener(new RefreshKeyListener(this, refreshName));
		
		Button refreshButton1 = (Button) v.findViewById(R.id.refreshButton1);
		refreshButton1.setOnClickListener(new RefreshSendListener(this,refreshName));
		
		Button refreshButton2 = (Button) v.findViewById(R.id.refreshButton2);
		refreshButton2.setOnClickListener(new RefreshButton2Listener(this));
		
		Button refreshButton3 = (Button) v.findViewById(R.id.refreshButton3);
		refreshButton3.setOnClickListener(new RefreshButton3Listener(this));

		return v;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setCancelable(false);
		setStyle(0, R.style.DialogNoWindowsActionBarNoFullScreen);
	}


	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {        
		super.onActivityCreated(savedInstanceState);    
		// This runs here because getDialog() is available by now; it lets the dialog's window
		// resize when the soft keyboard opens.
		getDialog().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	
}
