/*
 * Runnable that, when run, asks the given activity to dismiss its load dialog.
 */
package com.seldelio.ussdx;

final class SimpleFormRunnable implements Runnable {

	private SimpleFormActivity activity;

	SimpleFormRunnable(SimpleFormActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.dismissLoadDialog();
	}
}
