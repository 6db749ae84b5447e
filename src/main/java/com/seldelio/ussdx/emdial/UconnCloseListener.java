/*
 * Calls the activity's onPause() directly when the view is clicked.
 */
package com.seldelio.ussdx.emdial;

import android.view.View;

final class UconnCloseListener implements View.OnClickListener {

	private UconnActivity activity;
	
	UconnCloseListener(UconnActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
        activity.onPause();
    }
}
