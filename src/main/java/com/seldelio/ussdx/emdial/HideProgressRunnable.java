/*
 * Hides the progress layout of a MenuRunnable's activity. MenuRunnable posts it with a 200 ms
 * delay.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class HideProgressRunnable implements Runnable {

	private MenuRunnable menu;
	
	HideProgressRunnable(MenuRunnable menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
    	menu.activity.progressLayout.setVisibility(View.INVISIBLE);
	}
}
