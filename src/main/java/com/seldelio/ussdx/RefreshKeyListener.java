/*
 * Lets the Enter key in the refresh dialog's field act like its send button, either opening the
 * typed form or showing the empty-response toast.
 */
package com.seldelio.ussdx;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class RefreshKeyListener implements View.OnKeyListener
{
	private RefreshFragment owner;
	private EditText editText;

	RefreshKeyListener(RefreshFragment owner,EditText editText)
	{
		this.owner = owner;
		this.editText = editText;
	}

	
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
	
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
				(keyCode == KeyEvent.KEYCODE_ENTER))
		{
			if (!(editText.getText().toString().equalsIgnoreCase("")))
				((SimpleFormActivity)owner.getActivity()).openForm(editText.getText().toString());
			else
				((SimpleFormActivity)owner.getActivity()).showEmptyResponseToast();
			// Consuming the Enter press keeps the field from also handling it; the Enter release
			// and every other key return false.
			return true;
		}
		else
			return false;
	}
}
