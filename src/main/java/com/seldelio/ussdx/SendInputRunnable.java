package com.seldelio.ussdx;

/**
 * Sends a tapped key's value (whatever its type) to the current page's session, on the UI thread.
 */
final class SendInputRunnable implements Runnable {
	private SimpleFormActivity activity;
	private String value;

	SendInputRunnable(SimpleFormActivity activity, String type, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public final void run() {
		activity.updateCurrentPageText(value);
	}
}
