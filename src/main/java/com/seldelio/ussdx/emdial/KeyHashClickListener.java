/*
 * Appends "#" to the display and recolors it; on an empty display '#' becomes the first character,
 * so updateTextColor turns the text red.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class KeyHashClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	KeyHashClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("#");
			dialerFragment.updateTextColor();
	}
}
