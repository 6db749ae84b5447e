package com.seldelio.ussdx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Progress view with a cancel button; cancelling goes through dismissAllDialogs, not only this
 * fragment.
 */
public final class ProgressFragment extends android.support.v4.app.h {

	private ProgressBar progressBar;
	private Button cancelButton;

	/**
	 * Takes no arguments, so nothing is read back from a bundle.
	 */
	static ProgressFragment create() {
		ProgressFragment  f = new ProgressFragment();

		return f;
	}  

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.progress_dialog, container, false);
		progressBar = (ProgressBar)v.findViewById(R.id.progressBar1);
		cancelButton = (Button) v.findViewById(R.id.cancelIsackOperationButton);
		cancelButton.setOnClickListener(new ProgressCancelListener(this));
		
		
		// The bar's background is made transparent and its progress reset to 0 each time the view
		// is built.
		progressBar.setBackgroundColor(Color.TRANSPARENT);
		progressBar.setProgress(0);
		return v;
	}

	@Override
	public final void a(Bundle bundle) {
		super.a(bundle);
		a(false);
		a(0, R.style.DialogNoWindowsActionBarNoFullScreen);
	}

	@Override
	public final void c(Bundle savedInstanceState) {        
		super.c(savedInstanceState);    
	}
}
