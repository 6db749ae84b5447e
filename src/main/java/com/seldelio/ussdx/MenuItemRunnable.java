/*
 * Fills one menu button on the UI thread: key becomes its label and value its stored value, then
 * the button is shown.
 */
package com.seldelio.ussdx;

import com.seldelio.ussdx.view.KeyButton;

final class MenuItemRunnable implements Runnable {
	private String key;
	private String value;
	private KeyButton button;
	
	MenuItemRunnable(FormPage page, KeyButton b, String s1, String s2) {
		this.button = b;
		key = s1;
		value = s2;
	}

	@Override
	public final void run() {
		KeyButton kb = this.button;
		kb.setLabelText(key);
		kb.setValue(value);
		kb.show();
	}
	
}
