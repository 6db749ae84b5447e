/*
 * Performs an HttpRequest off the UI thread and reports back on it. fetchBytes opens the
 * connection, reads the whole body byte by byte into memory, and records the status code or the
 * IOException on the request. onPostExecute then closes the connection and calls onFailure or
 * onSuccess, unless the request was cancelled.
 */
package com.seldelio.ussdx;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class HttpTask extends AsyncTask{
	private HttpRequest request;

	private HttpTask(HttpRequest req) {
		request = req;
	}

	// the byte argument is unused
	HttpTask(HttpRequest req, byte b) {
		this(req);
	}
	
	
	@Override
	protected final Object doInBackground(Object[] values) {
		return fetchBytes((String[]) values);
    }

	
    @Override
    protected final void onPostExecute(Object byteArray) {
		// Disconnect failures are swallowed; if opening failed, connection is null and the catch
		// absorbs the NullPointerException.
		byte[] result = (byte[]) byteArray;  
    	try {
    		request.connection.disconnect();
    	}
    	
    	catch(Exception x) {
    	}
    	
    	// A recorded IOException leads to onFailure; otherwise onSuccess receives the body
    	// together with the status code.
    	if (!request.cancelled) {
			if ((request.error != null) && (!request.cancelled))
				request.listener.onFailure();
			
			else {
				if (result != null)
					request.listener.onSuccess(result, request.responseCode);
			}
		}
	}


	
	private byte[] fetchBytes(String[] params) {
		
		try {
			String method = params[0];

			request.connection = ((HttpURLConnection) request.url.openConnection());

			HttpURLConnection httpUrlConnection = request.connection;
			// Allows 30 s to connect and 100 s between reads; "Connection: close" asks the server
			// not to keep the socket open.
			httpUrlConnection.setConnectTimeout(30000);
			httpUrlConnection.setReadTimeout(100000);
			httpUrlConnection.setRequestProperty("Connection", "close");
		

			if (method.equalsIgnoreCase("POST")) {
				request.connection.setDoOutput(true);
				OutputStream out = new BufferedOutputStream(request.connection.getOutputStream());
				byte[] dataBytes = null;
				out.write(dataBytes);
				out.flush();
				out.close();
			}

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Error statuses carry their text on the error stream.
			request.responseCode = request.connection.getResponseCode();
			// A status below 400 reads the input stream, and 400 or more reads the error stream. A
			// null error stream is replaced by an empty one, so onSuccess still gets the code.
			// Example: a 404 with no body delivers an empty array and code 404.
			InputStream body = (request.responseCode < 400) ? request.connection.getInputStream() : request.connection.getErrorStream();
			if (body == null) {
				body = new ByteArrayInputStream(new byte[0]);
			}
			InputStream is = new BufferedInputStream(body);
			DataInputStream dis = new DataInputStream(is);

			// The cancel flag is checked around each byte, so a cancel stops the read at the next
			// byte. The partial or null result is then dropped by onPostExecute.
			while (!request.cancelled) {
				int bb = dis.read();
				
				if (bb == -1) {
					break;
				}
				else if (request.cancelled) {
					dis.close();
					return null;
				}
				bos.write(bb);
			}

			dis.close();

			byte[] result = bos.toByteArray();

				request.connection.disconnect();
				return result;
		} catch (IOException localIOException) {
			request.error = localIOException;
		}
		return null;
		
	}
}
