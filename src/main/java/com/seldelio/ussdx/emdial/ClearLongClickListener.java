/*
 * A long press on the backspace key empties the display and resets its color through
 * updateTextColor.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class ClearLongClickListener implements View.OnLongClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	ClearLongClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final boolean onLongClick(View v) {
		try {
			dialerFragment.display.setText("");
			dialerFragment.updateTextColor();
		}
		catch (Exception e) {}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
