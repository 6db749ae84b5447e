/*
 * Builds a USSD string from the stored number and hands it to SimpleFormActivity.showUssdPage.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.SimpleFormActivity;

final class SimpleFormDialListener implements View.OnClickListener {

	private ContactActionDialog dialog;
	private String number;
	
	SimpleFormDialListener(ContactActionDialog dialog, String number) {
		this.dialog = dialog;
		this.number = number;
	}
	
	@Override
	public final void onClick(View v) {
		String ussd = "*999*2*1*";
		// Every non-digit is stripped. For example, "+1 (555) 010" becomes "1555010", giving
		// "*999*2*1*1555010#".
		final String reduced = new String(number).replaceAll("\\D", "");
		ussd += reduced;
		ussd += "#";
		
		((SimpleFormActivity) dialog.getActivity()).showUssdPage(ussd);
	}
}
