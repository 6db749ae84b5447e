/*
 * Appends "*" to the display and recolors it; a leading '*' alone keeps the text white unless the
 * whole text equals the red code.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class KeyStarClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	KeyStarClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("*");
			dialerFragment.updateTextColor();
	}
}
