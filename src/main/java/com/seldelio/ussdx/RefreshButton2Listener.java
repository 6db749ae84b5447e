/*
 * Click handler for the refresh dialog's second button; it asks the hosting SimpleFormActivity to
 * dismiss the edit dialog.
 */
package com.seldelio.ussdx;

import android.view.View;

final class RefreshButton2Listener implements View.OnClickListener
{
	private RefreshFragment owner;

	RefreshButton2Listener(RefreshFragment owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v) {
		((SimpleFormActivity)owner.getActivity()).dismissEditDialog();
	}
}
