/*
 * When run, closes the failure dialog, shows a form carrying the given message, and then cancels
 * the connection.
 */
package com.seldelio.ussdx.emdial;

final class AlertRunnable implements Runnable {

	private UconnActivity activity;
	private String message;
	
	AlertRunnable(UconnActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run() {
		activity.dismissFailDialog();
		UconnActivity.showForm(activity, message);
		activity.cancelConnection();
	}
}
