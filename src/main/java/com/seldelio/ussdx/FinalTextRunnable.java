/*
 * Posted by FormPage.onResponse; shows the transaction memo and account label on the page's final
 * button, which must already be set.
 */
package com.seldelio.ussdx;

final class FinalTextRunnable implements Runnable {
	private String msg;
	private FormPage page;
	
	FinalTextRunnable(FormPage page, String msg_) {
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
