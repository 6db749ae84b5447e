package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.R;

final class SubmitResponseListener implements View.OnClickListener {
	
	private MenuPromptFragment fragment;
	
	SubmitResponseListener(MenuPromptFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Defines an action for a click on the Submit Button. Makes the controller submit
	 * a string from the edit text and clears the text in it after that. 
	 */
	public void onClick(View v) {   	          	
		// Length 0 shows a hint, 1 to 160 characters is sent, and anything longer shows a toast.
		// For example, 161 characters is rejected.
		if (fragment.responseField.getText().toString().length() == 0) {
			((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.enterResponse));
		} else if (fragment.responseField.getText().toString().length() <= 160) {
			UconnActivity c = (UconnActivity) fragment.getActivity();        			
			c.sendInput(fragment.responseField.getText().toString());
		} else {
			((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.exceedsMaxLength));
		}
		// The field is cleared in all three cases, including when the text was rejected.
		fragment.responseField.setText("");
	}
}
