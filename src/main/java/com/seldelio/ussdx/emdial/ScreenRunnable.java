/*
 * Fades a HeaderFooterFragment for the transaction and account into fragmentframe under the tag
 * "DIALOG". It hides progress 200 ms later, then clears the activity's listening flag.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Transaction;

final class ScreenRunnable implements Runnable {
    
    /**
     * This field is package-visible so HideProgressDelayedRunnable can reach the activity.
     */
    final UconnActivity activity;
    private Transaction transaction;
    private Account account;
    
    ScreenRunnable(UconnActivity activity, Transaction transaction, Account account) {
        this.activity = activity;
        this.transaction = transaction;
        this.account = account;
    }
    
    @Override
    public final void run() {
        try {
            activity.transaction = activity.fragmentManager.beginTransaction();
            activity.transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeoutfast);
            
            activity.transaction.replace(R.id.fragmentframe,
                                   HeaderFooterFragment.newInstance(transaction, account),
                                   "DIALOG");
            
            activity.transaction.commit();
            // The delayed hide is posted only if the commit succeeded. A thrown exception skips
            // it.
            activity.handler.postDelayed(new HideProgressDelayedRunnable(this), 200);
        } catch (final Exception e) {

        }

        // This line sits outside the try, so listening is cleared even when the fragment
        // transaction throws.
        activity.listening = false;
    }
}
