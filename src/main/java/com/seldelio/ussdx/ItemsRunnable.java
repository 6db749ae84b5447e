/*
 * Resets a page's buttons on the UI thread: each menu button from the given iterator, then the
 * header, keyboard and final buttons when present.
 */
package com.seldelio.ussdx;

import com.seldelio.ussdx.view.KeyButton;

import java.util.Iterator;

final class ItemsRunnable implements Runnable {
	private Iterator localIterator;
	private FormPage page;
	
	ItemsRunnable(FormPage page, Iterator itrtns) {
		this.page = page;
		localIterator = itrtns;
	}

	@Override
	public final void run() {

		// The iterator is consumed here, so each run needs a fresh one, as FormPage.updateItems
		// creates for every post.
		while (localIterator.hasNext()) {
			((KeyButton) localIterator.next()).reset();
		}
		
		FormPage page = this.page;

		if (page.header != null) {
			page.header.reset();
		}
		
		if (page.keyboard != null) {
			page.keyboard.reset();
		}
		
		if (page.finalItem != null) {
			page.finalItem.reset();
		}
	}
	
}
