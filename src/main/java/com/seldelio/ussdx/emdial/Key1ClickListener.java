/*
 * Click handler for the 1 key: appends "1" to the fragment's shared display, then recolors it
 * through updateTextColor.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class Key1ClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	Key1ClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
			dialerFragment.display.append("1");
			dialerFragment.updateTextColor();
	}
}
