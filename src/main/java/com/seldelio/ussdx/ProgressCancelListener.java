/*
 * Click handler for the progress dialog's cancel button; it asks the hosting SimpleFormActivity to
 * dismiss all dialogs.
 */
package com.seldelio.ussdx;

import android.view.View;

final class ProgressCancelListener implements View.OnClickListener
{
	private ProgressFragment owner;

	ProgressCancelListener(ProgressFragment owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v) {
		((SimpleFormActivity)owner.getActivity()).dismissAllDialogs();
	}
}
