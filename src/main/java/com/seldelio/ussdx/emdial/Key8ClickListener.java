/*
 * Click handler for the 8 key: appends "8" to the fragment's shared display, then recolors it
 * through updateTextColor.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class Key8ClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	Key8ClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("8");
			dialerFragment.updateTextColor();
	}
}
