/*
 * Click handler for the 0 key: appends "0" to the fragment's shared display, then recolors it
 * through updateTextColor.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class Key0ClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	Key0ClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("0");
			dialerFragment.updateTextColor();
	}
}
