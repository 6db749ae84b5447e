package com.seldelio.ussdx;

import android.view.View;

/**
 * Casts owner.getActivity() to SimpleFormActivity; a result of any other type throws ClassCastException on
 * click.
 */
final class InfoOkListener implements View.OnClickListener
{
	private InfoFragment owner;

	InfoOkListener(InfoFragment owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v) {
		((SimpleFormActivity)owner.getActivity()).dismissInfoFragment();
	}
}
