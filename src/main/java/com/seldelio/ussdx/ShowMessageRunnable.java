package com.seldelio.ussdx;

/**
 * Runs on the UI thread. key goes to the header label, and msg to the keyboard element if the page
 * has one. Built with the activity instead, it shows the whole message in the information dialog.
 */
final class ShowMessageRunnable implements Runnable {
	private String key;
	private String msg;
	private FormPage page;
	private SimpleFormActivity activity;
	
	ShowMessageRunnable(SimpleFormActivity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	ShowMessageRunnable(FormPage page, String s1, String s2) {
		this.page = page;
		key = s1;
		msg = s2;
	}

	@Override
	public final void run() {
		if (activity != null) {
			InfoFragment.create(msg).show(activity.getFragmentManager(), "EDIT_FRAG");
			return;
		}

		FormPage page = this.page;

		page.header.setLabelText(key);
		page.header.show();
		
		if (page.keyboard != null) {
			page.keyboard.setValue(msg);
			page.keyboard.show();
		} 
	}
	
}
