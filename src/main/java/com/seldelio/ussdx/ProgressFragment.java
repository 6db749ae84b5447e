/*
 * Builds a non-cancelable progress dialog from the progress_dialog layout, with its bar starting
 * at zero on a transparent background. The cancel button's ProgressCancelListener asks the hosting
 * SimpleFormActivity to dismiss all dialogs. create() sets no arguments, so nothing is read back
 * when the fragment is recreated.
 */
package com.seldelio.ussdx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

public final class ProgressFragment extends android.app.DialogFragment {

	private ProgressBar progressBar;
	private Button cancelButton;

	static ProgressFragment create() {
		ProgressFragment  f = new ProgressFragment();

		return f;
	}  

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.progress_dialog, container, false);
		// Both views are stored in fields only here, so they stay null until onCreateView runs.
		progressBar = (ProgressBar)v.findViewById(R.id.progressBar1);
		cancelButton = (Button) v.findViewById(R.id.cancelIsackOperationButton);
		cancelButton.setOnClickListener(new ProgressCancelListener(this));
		
		
		progressBar.setBackgroundColor(Color.TRANSPARENT);
		progressBar.setProgress(0);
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
	}
}
