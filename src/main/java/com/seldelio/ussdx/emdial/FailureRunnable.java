/*
 * When run, shows an error asking the user to use the mobile operator's data network rather than
 * WiFi. Unlike similar runnables, it does not cancel the connection.
 */
package com.seldelio.ussdx.emdial;

final class FailureRunnable implements Runnable {

	private UconnActivity activity;
	
	FailureRunnable(UconnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.showError("Are you sure you're connected to Mobile Operator's\ndata network?\n\nPlease note that this service does not support\nWiFi connections!");
	}
}
