package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.SessionRequest;

final class SendRequestRunnable implements Runnable {

	private UconnActivity activity;
	private SessionRequest request;
	
	SendRequestRunnable(UconnActivity activity, SessionRequest request) {
		this.activity = activity;
		this.request = request;
	}
	
	@Override
	public final void run() {
		try {
			final byte[] array = request.getPayload();
			// The payload is sent first, then one read is armed for the reply. If the send throws,
			// no read is requested and the error screen shows.
			activity.session.connection.send(array);
			activity.session.readNext();
		} catch (final Exception e) {
			activity.showError("No data connection");
		}
	}
}
