/*
 * Closes PhoneBookActivity by calling finish() when the attached view is clicked.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class PhoneBookCloseListener implements View.OnClickListener {

    private PhoneBookActivity activity;

    PhoneBookCloseListener(PhoneBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
