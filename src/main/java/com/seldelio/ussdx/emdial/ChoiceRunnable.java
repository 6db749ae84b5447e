/*
 * Hides the progress layout, then puts an OptionsFragment built from the detail's text into
 * fragmentframe under the tag "DIALOG".
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.Detail;

final class ChoiceRunnable implements Runnable {

	private UconnActivity activity;
	private Detail detail;	
	
	ChoiceRunnable(UconnActivity activity, Detail detail) {
		this.activity = activity;
		this.detail = detail;
	}
	
    @Override
    public final void run() {
        // Progress is hidden before the transaction starts. If the replace or commit throws, the
        // exception is dropped and the progress layout stays hidden.
        try {
            activity.progressLayout.setVisibility(View.INVISIBLE);

            activity.transaction = activity.fragmentManager.beginTransaction();
            activity.transaction.replace(R.id.fragmentframe, OptionsFragment.newInstance(this.detail.getText()), "DIALOG");
            activity.transaction.commit();
        } catch (final Exception e) {

        }
    }
}
