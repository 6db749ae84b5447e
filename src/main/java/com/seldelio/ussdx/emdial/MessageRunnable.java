/*
 * Hides the progress layout, then replaces fragmentframe with a NotificationFragment showing the
 * message under the tag "DIALOG". Any exception is dropped.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.R;

final class MessageRunnable implements Runnable {

	private UconnActivity activity;
	private String message;	
	
	MessageRunnable(UconnActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
    @Override
    public final void run() {
        try {
            // Progress is hidden before the transaction begins, so it stays hidden even if the
            // replace throws.
            activity.progressLayout.setVisibility(View.INVISIBLE);

            activity.transaction = activity.fragmentManager.beginTransaction();
            activity.transaction.replace(R.id.fragmentframe, NotificationFragment.newInstance(this.message), "DIALOG");
            activity.transaction.commit();
        } catch (final Exception e) {

        }
    }
}
