/*
 * Submits the response field on an Enter key-down. Empty text shows an enter-response toast. Text
 * of up to 160 characters goes to sendInput and the field is cleared. Longer text shows a
 * max-length toast.
 */
package com.seldelio.ussdx.emdial;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.seldelio.ussdx.R;

final class ResponseKeyListener implements View.OnKeyListener {

	private FailFragment fragment;
	private EditText editText;

	ResponseKeyListener(FailFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter key-downs are consumed. Every other event returns false, so the field still
		// handles it.
		if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode== KeyEvent.KEYCODE_ENTER)
        {
			if (editText.getText().toString().length() == 0) {
				((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.enterResponse));
				return true;
			} else if (editText.getText().toString().length() <= 160) {
				((UconnActivity) fragment.getActivity()).sendInput(editText.getText().toString());
				// Unlike the first button's listener, this path clears the field but does not
				// dismiss the dialog.
				editText.setText("");
				return true;
			} else {
				((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.exceedsMaxLength));
				return true;
			}
        }
		return false;
	}
}
