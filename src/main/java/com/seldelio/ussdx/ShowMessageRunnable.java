package com.seldelio.ussdx;

/**
 * Runs on the UI thread. key goes to the header label, and msg to the keyboard element if the page
 * has one.
 */
final class ShowMessageRunnable implements Runnable {
	private String key;
	private String msg;
	private FormPage page;
	
	ShowMessageRunnable(FormPage page, String s1, String s2) {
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
