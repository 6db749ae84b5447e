/*
 * Click handler for the refresh dialog's send button; it reads the EditText given at construction
 * each time it is clicked.
 */
package com.seldelio.ussdx;

import android.view.View;
import android.widget.EditText;

final class RefreshSendListener implements View.OnClickListener
{
	private RefreshFragment owner;
	private EditText editText;

	RefreshSendListener(RefreshFragment owner,EditText editText)
	{
		this.owner = owner;
		this.editText = editText;
	}

	public final void onClick(View v) {
		// Only a zero-length string counts as empty, so text made only of spaces is still passed
		// to openForm.
		if (!(editText.getText().toString().equalsIgnoreCase(""))){
			((SimpleFormActivity)owner.getActivity()).openForm(editText.getText().toString());
      }
      else{
			((SimpleFormActivity)owner.getActivity()).showEmptyResponseToast();
      }
	}
}
