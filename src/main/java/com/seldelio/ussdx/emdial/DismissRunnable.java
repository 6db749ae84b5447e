/*
 * When run, shows a server-abort error and then cancels the connection.
 */
package com.seldelio.ussdx.emdial;

final class DismissRunnable implements Runnable {

	private UconnActivity activity;
	
	DismissRunnable(UconnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.showError(" Transaction aborted by server ");
    	activity.cancelConnection();
	}
}
