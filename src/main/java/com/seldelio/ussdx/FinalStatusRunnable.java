/*
 * Posted by FormPage.onStatus; puts the status text on the page's final button and shows it, so
 * that button must already be set.
 */
package com.seldelio.ussdx;

final class FinalStatusRunnable implements Runnable {
	private String msg;
	private FormPage page;
	
	FinalStatusRunnable(FormPage page, String msg_) {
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
