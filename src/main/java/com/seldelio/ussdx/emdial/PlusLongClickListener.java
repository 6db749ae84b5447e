/*
 * A long press on the 0 key appends "+" to the display and recolors it; returning true consumes
 * the press, so the 0 click handler does not also fire.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class PlusLongClickListener implements View.OnLongClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	PlusLongClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final boolean onLongClick(View v) {
		try {
			dialerFragment.display.append("+");
			dialerFragment.updateTextColor();
		}
		catch (Exception e) {}
		return true;
	}
}
