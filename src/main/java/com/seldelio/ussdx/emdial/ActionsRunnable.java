/*
 * A Runnable that closes the failure dialog, shows the transaction together with its account, and
 * then cancels the connection, in that order.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Transaction;

final class ActionsRunnable implements Runnable {

	private UconnActivity activity;
	private Transaction transaction;
	private Account account;
	
	ActionsRunnable(UconnActivity activity, Transaction transaction, Account account) {
		this.activity = activity;
		this.transaction = transaction;
		this.account = account;
	}
	
	@Override
	public final void run() {
		activity.dismissFailDialog();
		UconnActivity.showTransaction(activity, transaction, account);
    	activity.cancelConnection();
	}
}
