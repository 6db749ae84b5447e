/*
 * Shows the message through showNamedFragment with the name "Notification". Any exception is
 * dropped.
 */
package com.seldelio.ussdx.emdial;

final class StatusRunnable implements Runnable {

	private UconnActivity activity;
	private String message;
	
	StatusRunnable(UconnActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run() {
		try {
			UconnActivity.showNamedFragment(activity, "Notification", message);
		} catch (final Exception e) {

		}
	}
}
