/*
 * Reacts to a failed connect. With a pending request it shows a connection error. Otherwise it
 * marks the activity busy, cancels the connection and dials dialNumber again.
 */
package com.seldelio.ussdx.emdial;

final class ConnectFailureRunnable implements Runnable {

	private ConnectRunnable connect;
	
	ConnectFailureRunnable(ConnectRunnable connect) {
		this.connect = connect;
	}
	
	@Override
	public final void run() {
		if (connect.activity.pending) {
			connect.activity.showError("Please check internet connection");

		} else {
			if (!connect.activity.pending) {
				connect.activity.setBusy(true);
				connect.activity.cancelConnection();
				connect.activity.dial(connect.activity.dialNumber);
			}
		}
	}
}
