package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.R;

/**
 * Listens to the interaction with the Submit button and submits the response
 * from the edit text field.
 * 
 * @see OptionsFragment
 */
final class OptionsSubmitListener implements View.OnClickListener {
	
	private OptionsFragment fragment;
	
	OptionsSubmitListener(OptionsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Defines an action for a click on the Submit Button. Makes the controller submit
	 * a string from the edit text and clears the text in it after that. 
	 */
	final public void onClick (View v) {
		// Same rule as the Enter key: empty shows a hint, 1 to 160 characters is sent, and more
		// shows a toast.
		if (fragment.responseField.getText().toString().length() == 0) {
			((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.enterResponse));
		} else if (fragment.responseField.getText().toString().length() <= 160) {
			((UconnActivity) fragment.getActivity()).sendInput(fragment.responseField.getText().toString());
		} else {
			((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.exceedsMaxLength));
		}
		// Clears the field even when the text was rejected, unlike the Enter key path.
		fragment.responseField.setText("");
	}
}
