/*
 * Shows the menu form for the transaction, items and account, then requests the session's next
 * read. Any exception is dropped, so a failing form requests no read.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Transaction;

final class ScreenUpdateRunnable implements Runnable {

	private UconnActivity activity;
	private Transaction transaction;
	private Item[] items;
	private Account account;
	
	ScreenUpdateRunnable(UconnActivity activity, Transaction transaction, Item[] items, Account account) {
		this.activity = activity;
		this.transaction = transaction;
		this.items = items;
		this.account = account;
	}
	
	@Override
	public final void run() {
		try {
        	UconnActivity.showMenuForm(activity, transaction, items, account);
            activity.session.readNext();
		} catch (final Exception e) {

		}
	}
}
