/*
 * Posted through the activity's handler by FormPage.onError; puts the error text on the page's
 * final button and shows it, so that button must exist.
 */
package com.seldelio.ussdx;

final class ErrorRunnable implements Runnable {
	private String msg;
	private FormPage page;
	
	ErrorRunnable(FormPage page, String msg_) {
		this.page = page;
		msg = msg_;
	}

	@Override
	public final void run() {
		FormPage page = this.page;

		page.finalItem.setLabelText(msg);
		page.finalItem.show();
	}
}
