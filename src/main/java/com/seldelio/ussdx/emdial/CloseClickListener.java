package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.SimpleFormActivity;

/**
 * Close icon handler. The object from getActivity() must be a SimpleFormActivity, or the cast throws
 * ClassCastException.
 */
final class CloseClickListener implements View.OnClickListener {
	private DialerFragment dialerFragment;
	
	
	// 	-- Constructor -----------------------------------------
	CloseClickListener(DialerFragment dialerFragment) {
		this.dialerFragment = dialerFragment;
	}

	@Override
	public final void onClick(View v) {
		((SimpleFormActivity) dialerFragment.getActivity()).dismissContactDialog();
	}
}
