/*
 * Listens on the second button of FailFragment. It dismisses the dialog through the hosting
 * UconnActivity, then empties the shared response field.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;
import android.widget.EditText;

final class CancelResponseClickListener implements View.OnClickListener {

	private FailFragment fragment;
	private EditText editText;

	CancelResponseClickListener(FailFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public final void onClick(View v) {
		((UconnActivity) fragment.getActivity()).dismissFailDialog();
		editText.setText("");
	}
}
