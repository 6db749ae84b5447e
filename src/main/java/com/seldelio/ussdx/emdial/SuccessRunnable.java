/*
 * When run, dials the activity's current dialNumber.
 */
package com.seldelio.ussdx.emdial;

final class SuccessRunnable implements Runnable {

	private UconnActivity activity;
	
	SuccessRunnable(UconnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {

		activity.dial(activity.dialNumber);
	}
}
