/*
 * Backspace handler: reads the display text, clears it, then rebuilds it one character at a time
 * through append, so updateTextColor runs again on each shorter prefix.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class BackspaceClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	BackspaceClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	// Re-enters all but the last character
	@Override
	public final void onClick(View v) {
		String s;
		int i;
		s = dialerFragment.display.getText().toString();
		dialerFragment.display.setText("");
		dialerFragment.updateTextColor();
		// On empty text the bound is -1, so nothing is appended and the display stays empty.
		for(i=0; i<s.length()-1; i++) {
			try {
				dialerFragment.display.append(s.substring(i, i+1));
				dialerFragment.updateTextColor();
			}
			catch (Exception e) {}
		}
	}
}
