/*
 * Dial-session events a page reacts to: a plain response, a menu with its items, a message, a
 * status and an error. FormPage implements these, and FormPageFragment hands its FormPage to the
 * connection as this listener.
 */
package com.seldelio.ussdx;

import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Transaction;

public abstract interface PageListener {
	public abstract void onResponse(Transaction transaction, Account account);
	public abstract void onMenuResponse(Transaction transaction, Item[] list, Account account);
	public abstract void onMessage(String string);
	public abstract void onStatus(String string);
	public abstract void onError(String string);
}
