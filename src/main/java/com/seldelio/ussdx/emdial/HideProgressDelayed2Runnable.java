/*
 * Hides the progress layout of the activity reached through a StatusTextRunnable. That runnable
 * posts this one 200 ms after its fragment commit.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class HideProgressDelayed2Runnable implements Runnable {

	private StatusTextRunnable statusText;
	
	HideProgressDelayed2Runnable(StatusTextRunnable statusText) {
		this.statusText = statusText;
	}
	
    @Override
    public void run() {
    	statusText.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
