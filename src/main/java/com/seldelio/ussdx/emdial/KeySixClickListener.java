package com.seldelio.ussdx.emdial;

import android.view.View;

/**
* Listens to the interaction with button 6 of the dialer keypad and appends
* a "6" to the display after that click.
* 
* @see DialerFragment
*/
final class KeySixClickListener implements View.OnClickListener {
	
	private DialerFragment fragment;
	
	/**
     * Initializes the class fields.
     */
	KeySixClickListener(DialerFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Appends "6" to the display.
	 */
	@Override
	final public void onClick (View v) {
		fragment.display.append("6");
		// Runs after the append, so the colour reflects the display including the new digit.
		fragment.updateTextColor();
	}
}
