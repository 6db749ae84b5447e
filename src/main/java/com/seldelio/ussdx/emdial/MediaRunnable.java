/*
 * Saves the Receipt's name and count as the new server address and port in preferences. It then
 * closes the failure dialog, shows the receipt text, reloads server settings and cancels the
 * connection.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.Receipt;

final class MediaRunnable implements Runnable {

	private UconnActivity activity;
	private Receipt receipt;
	
	MediaRunnable(UconnActivity activity, Receipt receipt) {
		this.activity = activity;
		this.receipt = receipt;
	}
	
	@Override
	public final void run() {
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putString("IPADDRESS2.0", receipt.getName());
        activity.prefsEditor.putInt("PORT2.0", receipt.getCount());

        // commit() writes synchronously, so both values are stored before the calls that follow.
        activity.prefsEditor.commit();

        activity.dismissFailDialog();

        UconnActivity.showForm(activity, receipt.getText());

        activity.loadServerSettings();
        activity.cancelConnection();
	}
}
