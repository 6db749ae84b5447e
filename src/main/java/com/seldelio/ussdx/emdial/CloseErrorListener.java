package com.seldelio.ussdx.emdial;

import android.view.View;

/**
 * Listens to the interaction with the close error button; a click does nothing.
 * 
 * @see ErrorFragment
 */
final class CloseErrorListener implements View.OnClickListener {
	
	/**
	 * The fragment argument is neither stored nor used, so no reference is kept.
	 */
	CloseErrorListener(ErrorFragment fragment) {
	}
	
    @Override
	final public void onClick (View v) {
    }
}
