/*
 * Result callbacks for HttpRequest, called by HttpTask on the UI thread.
 */
package com.seldelio.ussdx;

public abstract interface HttpCallback {
	public abstract void onSuccess(byte[] body, int responseCode);

	public abstract void onFailure();
}
