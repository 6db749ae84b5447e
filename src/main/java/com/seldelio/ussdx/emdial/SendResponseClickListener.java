/*
 * Listens on the first button of FailFragment. Empty input shows a toast. Input of at most 160
 * characters dismisses the dialog, goes to sendInput and is cleared. Longer input shows a
 * max-length toast.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;
import android.widget.EditText;

import com.seldelio.ussdx.R;

final class SendResponseClickListener implements View.OnClickListener {

	private FailFragment fragment;
	private EditText editText;

	SendResponseClickListener(FailFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		if (editText.getText().toString().length() == 0) {
			((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.enterResponse));
		} else if (editText.getText().toString().length() <= 160) {
			((UconnActivity) fragment.getActivity()).dismissFailDialog();
			((UconnActivity) fragment.getActivity()).sendInput(editText.getText().toString());
			// The text is read for sendInput before this reset. Each path casts getActivity() to
			// UconnActivity.
			editText.setText("");
		} else {
			((UconnActivity) fragment.getActivity()).showToast(fragment.getString(R.string.exceedsMaxLength));
		}
	}
}
