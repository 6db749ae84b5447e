/*
 * Shows the message text, then requests the session's next read. If showing throws, the read is
 * skipped and the exception is dropped.
 */
package com.seldelio.ussdx.emdial;

final class TitleRunnable implements Runnable {

	private UconnActivity activity;
	private String message;
	
	TitleRunnable(UconnActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run() {
		try {
        	UconnActivity.showMessageText(activity, message);
            activity.session.readNext();
		} catch (final Exception e) {

		}
	}
}
