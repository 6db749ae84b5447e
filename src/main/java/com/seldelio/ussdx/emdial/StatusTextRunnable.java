/*
 * Fades a FinalFragment showing the text into fragmentframe under the tag "DIALOG". It hides
 * progress 200 ms after the commit, then clears listening.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.R;

final class StatusTextRunnable implements Runnable {
	
    /**
     * This field is package-visible so HideProgressDelayed2Runnable can reach the activity.
     */
    final UconnActivity activity;
	private String text;

	StatusTextRunnable(UconnActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	    
	@Override
	public final void run() {
        try {
            activity.transaction = activity.fragmentManager.beginTransaction();
            activity.transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeoutfast);
            
            final FinalFragment statusFragment = FinalFragment.newInstance(this.text);
                                    
            activity.transaction.replace(R.id.fragmentframe, statusFragment, "DIALOG");
            activity.transaction.commit();

            activity.handler.postDelayed(new HideProgressDelayed2Runnable(this), 200);                
        } catch (final Exception e) {

        }

        // Set after the try, so listening turns false whether or not the transaction succeeded.
        activity.listening = false;
    }
}
