package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.SimpleFormActivity;

/**
 * Calls the stored value through SimpleFormActivity. The result of getActivity() must be that type or the
 * cast throws.
 */
final class SimpleFormItemClickListener implements View.OnClickListener {

	private ContactActionDialog dialog;
	private String value;
	
	SimpleFormItemClickListener(ContactActionDialog dialog, String val) {
		this.dialog = dialog;
		this.value = val;
	}
	
	@Override
	public final void onClick(View v) {
		((SimpleFormActivity) dialog.getActivity()).callNumber(value);
	}
}
