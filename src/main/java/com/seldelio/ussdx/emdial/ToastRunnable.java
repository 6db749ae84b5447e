/*
 * Hides progress and puts an OptionsFragment for the text into fragmentframe under the tag
 * "DIALOG". These are the same steps ChoiceRunnable takes with a detail's text. Exceptions are
 * dropped.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.R;

final class ToastRunnable implements Runnable {

	private UconnActivity activity;
	private String text;	
	
	ToastRunnable(UconnActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
    @Override
    public final void run() {
        try {
            activity.progressLayout.setVisibility(View.INVISIBLE);

            activity.transaction = activity.fragmentManager.beginTransaction();
            activity.transaction.replace(R.id.fragmentframe, OptionsFragment.newInstance(this.text), "DIALOG");
            activity.transaction.commit();
        } catch (final Exception e) {

        }
    }
}
