/*
 * Click handler for the 9 key: appends "9" to the fragment's shared display, then recolors it
 * through updateTextColor.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class Key9ClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	Key9ClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("9");
			dialerFragment.updateTextColor();
	}
}
