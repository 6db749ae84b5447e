package com.seldelio.ussdx.emdial;

import android.view.View;

/**
 * Appends 6 to the code, then recolors so the color matches the new text.
 */
final class KeySixClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	KeySixClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("6");
			dialerFragment.updateTextColor();
	}
}
