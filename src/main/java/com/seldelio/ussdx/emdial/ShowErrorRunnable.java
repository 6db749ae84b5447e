/*
 * Replaces fragmentframe with a FinalFragment showing "Error:\n" plus the message, under the tag
 * "ERROR_FRAGMENT". It then hides progress and clears listening.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.R;

final class ShowErrorRunnable implements Runnable {

    private UconnActivity activity;
    private String message;

    ShowErrorRunnable(UconnActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            activity.transaction = activity.fragmentManager.beginTransaction();

            activity.transaction.replace(R.id.fragmentframe,
                    FinalFragment.newInstance("Error:\n" + this.message),
                    "ERROR_FRAGMENT");

            activity.transaction.commit();

            // Progress is hidden only after a successful commit, so an exception skips this step.
            activity.progressLayout.setVisibility(View.INVISIBLE);
        } catch (final Exception e) {

        }

        // This line sits outside the try, so listening is cleared even if the transaction fails.
        activity.listening = false;
    }
}
