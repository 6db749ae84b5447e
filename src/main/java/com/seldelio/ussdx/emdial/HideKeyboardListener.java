/*
 * Switches MenuPromptFragment from text entry back to the one-touch view, undoing the visibility
 * changes made by ShowKeyboardListener.
 */
package com.seldelio.ussdx.emdial;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardListener implements View.OnClickListener {
	
	private MenuPromptFragment fragment;
	
	HideKeyboardListener(MenuPromptFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Hides the on-screen keyboard and switches back to the one-touch view.
	 */
	final public void onClick(View v) {
		
		final UconnActivity activity = (UconnActivity) fragment.getActivity();
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and the window token comes from the
        // activity's focused view, so some view must have focus.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE.
        fragment.oneTouchLayout.setVisibility(0);
        fragment.oneTouchFailLayout.setVisibility(4);
        fragment.promptFrame.setVisibility(0);
	}
}
