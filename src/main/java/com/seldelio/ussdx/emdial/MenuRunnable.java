/*
 * Swaps a MenuPromptFragment for the transaction, items and account into fragmentframe under the
 * tag "DIALOG", with fade animations. It then hides the progress layout 200 ms later.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Transaction;

final class MenuRunnable implements Runnable {

    /**
     * This field is package-visible so HideProgressRunnable can reach the activity's progress
     * layout.
     */
    final UconnActivity activity;
    private Transaction transaction;
    private Item[] items;
    private Account account;

    MenuRunnable(UconnActivity activity, Transaction transaction, Item[] items, Account account) {
        this.activity = activity;
        this.transaction = transaction;
        this.items = items;
        this.account = account;
    }

    @Override
    public final void run() {
        try {
            activity.transaction = activity.fragmentManager.beginTransaction();
            activity.transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeoutfast);

            final MenuPromptFragment menuFragment = MenuPromptFragment.newInstance(transaction, items, account);

            activity.transaction.replace(R.id.fragmentframe, menuFragment, "DIALOG");
            activity.transaction.commit();

            // The delayed hide is posted only after a successful commit. If any step above throws,
            // the exception is dropped and the progress layout is left as it was.
            activity.handler.postDelayed(new HideProgressRunnable(this), 200);
        } catch (final Exception e) {

        }
    }
}
