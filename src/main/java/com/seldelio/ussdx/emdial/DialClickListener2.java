package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.SimpleFormActivity;

/**
 * Dial key handler. Only a code that is non-empty, at most 160 characters long and not starting
 * with '0' or '+' reaches dialNumber().
 */
final class DialClickListener2 implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	DialClickListener2(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}


	@Override
	public final void onClick(View v) {

		// An empty code passes the enterDialCode string to showToast() and stops; the charAt(0) below
		// relies on this check.
		if(dialerFragment.display.getText().toString().length() == 0) {
			((SimpleFormActivity) dialerFragment.getActivity()).showToast(dialerFragment.getString(R.string.enterDialCode));
			return;
		}
		// Exactly 160 characters is still accepted; 161 or more gets the length message.
		if(dialerFragment.display.getText().toString().length() <= 160) {
			// Codes starting with '0' or '+' are ignored
			if(dialerFragment.display.getText().charAt(0) != '0' && dialerFragment.display.getText().charAt(0) != '+') {
				((SimpleFormActivity) dialerFragment.getActivity()).dialNumber(dialerFragment.display.getText().toString());
			}
		}
		else {
			((SimpleFormActivity) dialerFragment.getActivity()).showToast("Code exceeds maximum length");
		}
	}
}
