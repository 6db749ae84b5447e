/*
 * When run, shows an unexpected-data error and then cancels the connection.
 */
package com.seldelio.ussdx.emdial;

final class ErrorRunnable implements Runnable {

	private UconnActivity activity;
	
	ErrorRunnable(UconnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.showError("Error is: unexpected data");
		activity.cancelConnection();
	}
}
