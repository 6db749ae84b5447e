/*
 * Click handler for the 4 key: appends "4" to the fragment's shared display, then recolors it
 * through updateTextColor.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class Key4ClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	Key4ClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("4");
			dialerFragment.updateTextColor();
	}
}
