/*
 * Shows the form for a detail and its flags, then asks the session to read next. An exception in
 * either step is dropped.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.Detail;
import com.seldelio.ussdx.message.Flags;

final class PromptRunnable implements Runnable {

	private UconnActivity activity;
	private Detail detail;
	private Flags flags;
	
	PromptRunnable(UconnActivity activity, Detail detail, Flags flags) {
		this.activity = activity;
		this.detail = detail;
		this.flags = flags;
	}
	
	@Override
	public final void run() {
		try {
        	UconnActivity.showFormForDetail(activity, detail, flags);
            // The read request comes only after the form is shown. If showFormForDetail throws, no
            // read is requested.
            activity.session.readNext();
		} catch (final Exception e) {

		}
	}
}
