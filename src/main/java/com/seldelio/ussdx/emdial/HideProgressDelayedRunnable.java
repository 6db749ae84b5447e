/*
 * Hides the progress layout of the activity held by a ScreenRunnable. ScreenRunnable posts this
 * 200 ms after committing its fragment.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class HideProgressDelayedRunnable implements Runnable {

	private ScreenRunnable screen;
	
	HideProgressDelayedRunnable(ScreenRunnable screen) {
		this.screen = screen;
	}
	
	@Override
	public  void run() {
        screen.activity.progressLayout.setVisibility(View.INVISIBLE);
	}
}
