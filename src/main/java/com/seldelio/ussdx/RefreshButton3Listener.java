/*
 * Click handler for the refresh dialog's third button; it asks the hosting SimpleFormActivity to
 * load the demo form.
 */
package com.seldelio.ussdx;

import android.view.View;

final class RefreshButton3Listener implements View.OnClickListener
{
	private RefreshFragment owner;

	RefreshButton3Listener(RefreshFragment owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v) {
		((SimpleFormActivity)owner.getActivity()).loadDemoForm();
	}
}
