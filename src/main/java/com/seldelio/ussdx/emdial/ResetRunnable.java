/*
 * Makes the progress layout visible again. Any exception thrown while doing so is dropped.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class ResetRunnable implements Runnable {

	private UconnActivity activity;
	
	ResetRunnable(UconnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			activity.progressLayout.setVisibility(View.VISIBLE);
		} catch (final Exception e) {

		}
	}
}
