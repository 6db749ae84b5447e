package com.seldelio.ussdx.emdial;

import android.view.KeyEvent;
import android.view.View;

import com.seldelio.ussdx.R;

final class OptionsEnterKeyListener implements View.OnKeyListener {
	
	private OptionsFragment fragment;
	
	OptionsEnterKeyListener (OptionsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Defines an action when KEYCODE_ENTER is pressed: submits the string from
	 * the corresponding edittext, or shows a toast if it is empty or too long.
	 */
	final public boolean onKey(View v, int code, KeyEvent key) {
		boolean kActionisKeyDown = (key.getAction() == KeyEvent.ACTION_DOWN);

		if (kActionisKeyDown) {
			switch (code) {
			// Enter is consumed whatever the outcome, so the field never receives a newline from
			// it.
			case KeyEvent.KEYCODE_ENTER: {                   	          	
				if (fragment.responseField.getText().toString().length() == 0) {
					((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.enterResponse));
				} else if (fragment.responseField.getText().toString().length() <= 160) {
					((UconnActivity) fragment.getActivity()).sendInput(fragment.responseField.getText().toString());
					// Unlike the submit button, this clears the field only after a send, so empty
					// or over-long text stays for editing.
					fragment.responseField.setText("");
				} else {
					((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.exceedsMaxLength));
				}
				return true;
            }
			}
		}
		return false;
	}
    
}
