/*
 * Posted by FormPage.onMenuResponse: the memo goes to the header label, and the full menu text
 * goes to the keyboard element when the page has one. The header must exist.
 */
package com.seldelio.ussdx;

final class ShowResultRunnable implements Runnable {
	private String key;
	private String msg;
	private FormPage page;
	
	ShowResultRunnable(FormPage page, String s1, String s2) {
		this.page = page;
		key = s1;
		msg = s2;
	}

	@Override
	public final void run() {
		FormPage page = this.page;

		page.header.setLabelText(key);
		page.header.show();
		
		if (page.keyboard != null) {
			page.keyboard.setValue(msg);
			page.keyboard.show();
		} 
	}
}
