/*
 * Wraps one IsackConnection for a session. The constructor connects to the activity's host and
 * port, reloads server settings and marks the activity listening. readNext issues a read request
 * only while readRequested is false, then sets it. sendIntro sends the packet of an IntMessage(0).
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.IntMessage;
import com.seldelio.ussdx.net.IsackConnection;

final class UssdSession {

    final UconnActivity activity;

	boolean started;
	byte mode;

	boolean readRequested;
	IsackConnection connection;

	public UssdSession(UconnActivity activity) {
		this.activity = activity;
        this.started = false;

        this.readRequested = false;
        this.connection = new IsackConnection(activity);

        // Connect errors are dropped, and construction carries on regardless.
        try {
              this.connection.connect(activity.host, activity.port);
        } catch (final Exception e) {

        }

        activity.loadServerSettings();
        activity.listening = true;
	}

	public final byte[] read() {
		return connection.read();
	}

    public final void readNext() {
        try {
            if(!activity.session.readRequested) {
                activity.session.readRequested = true;
                connection.requestRead();
             }
        } catch (final Exception e) {

        }
	}

    public final void close() {
    	connection.close();
    }

	public final void sendIntro() {
        // Send errors are dropped, so the caller gets no sign that the intro failed.
        try {
            final IntMessage intro = new IntMessage(0);

        	final byte[] tmpTwo = intro.getPacket();
        	connection.send(tmpTwo);
        } catch (final Exception e) {

        }
	}
}
