package com.seldelio.ussdx;

/**
 * Redraws the form's overlay on the UI thread.
 */
final class RefreshUiRunnable implements Runnable {
	private SimpleFormActivity activity;

	RefreshUiRunnable(SimpleFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.gestureOverlay.invalidate();
	}
}
