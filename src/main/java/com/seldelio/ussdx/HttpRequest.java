/*
 * Describes one GET request and runs it in the background through an HttpTask. The task writes the
 * connection, the status code and any IOException back into the package fields here. It also reads
 * cancelled to stop reading early and to skip the callbacks.
 */
package com.seldelio.ussdx;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpRequest {
	
	HttpCallback listener;

	URL url;
	HttpURLConnection connection;
	private String method; 
	private HttpTask fetcher;
	int responseCode;
	IOException error;
	private int timeout;
	boolean cancelled;
	
	public HttpRequest(String url, HttpCallback listener, int timeout) throws MalformedURLException {
		this.url = new URL(url);
		this.listener = listener;
		this.timeout = timeout;
		cancelled = false;
		method = "GET";
	}
	
	public final void execute() {
		fetcher = new HttpTask(this, (byte) 0);
		fetcher.execute(new String[] {method});
	}
	
	/**
	 * Sets the flag the task checks around each byte and closes any open connection; once
	 * cancelled, the listener is not called.
	 */
	public final void cancel() {
		cancelled = true;
		if (connection != null) {
			connection.disconnect();
		}
		return;
	}

}
