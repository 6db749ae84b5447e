package com.seldelio.ussdx.emdial;

import android.view.KeyEvent;
import android.view.View;

import com.seldelio.ussdx.SimpleFormActivity;

final class ScriptEnterKeyListener implements View.OnKeyListener {
	
	private String prefix, suffix;
	private ScriptInputDialog dialog;
	
	ScriptEnterKeyListener(ScriptInputDialog dialog, String prefix, String suffix) {
		this.dialog = dialog;
		this.prefix = prefix;
		this.suffix = suffix;
	}
	
	/**
     * Defines an action when a KEYCODE_ENTER is pressed. Puts the text from the corresponding
     * edittext between the prefix and the suffix, then the dial screen redials it, while a form
     * page sends it into the page's session.
     */
	final public boolean onKey(View v, int code, KeyEvent key) {
		// Only a key-down Enter is handled and consumed. Its key-up and every other key return
		// false.
		boolean kActionisKeyDown = (key.getAction() == KeyEvent.ACTION_DOWN);

		if (kActionisKeyDown) {
			switch (code) {
				case KeyEvent.KEYCODE_ENTER: {
					// With prefix "*1*", input "22" and suffix "#", this dials or sends "*1*22#".
					String script = dialog.inputField.getText().toString();
					dialog.dismiss();
					if (dialog.getActivity() instanceof UconnActivity) {
						((UconnActivity) dialog.getActivity()).redial(prefix + script + suffix);
					} else {
						((SimpleFormActivity) dialog.getActivity()).updateCurrentPageText(prefix + script + suffix);
					}
					return true;
				}
			}
		}
		return false;
	}
}
