package com.seldelio.ussdx.emdial;

import android.view.View;

/**
 * Listens to the interaction with the final button and makes the activity exit.
 * 
 * @see FinalFragment
 */
final class FinalButtonListener implements View.OnClickListener {
	
	/**
	 * The cast in onClick assumes the host is UconnActivity. Any other host throws
	 * ClassCastException.
	 */
	private FinalFragment fragment;
	
	FinalButtonListener(FinalFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
     * Calls the activity's exit method.
     */
	final public void onClick (View v) {
		((UconnActivity) fragment.getActivity()).exit();
	}
}
