/*
 * Switches MenuPromptFragment from the one-touch view to text entry and asks for the soft
 * keyboard.
 */
package com.seldelio.ussdx.emdial;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardListener implements View.OnClickListener {
	
	private MenuPromptFragment fragment;
	
	ShowKeyboardListener(MenuPromptFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Opens the on-screen keyboard to enter text in the edittext box.
	 */
	final public void onClick(View v) {
		
		fragment.oneTouchLayout.setVisibility(4);
		fragment.oneTouchFailLayout.setVisibility(0);
		fragment.promptFrame.setVisibility(4);
		
		InputMethodManager mgr = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the keyboard on responseField with SHOW_IMPLICIT rather than a forced show.
		mgr.showSoftInput(fragment.responseField, InputMethodManager.SHOW_IMPLICIT);
	}
}
