/*
 * Prepares the connection on the session's activity, then starts a SendDataTask that sends the
 * dial data over that session.
 */
package com.seldelio.ussdx.emdial;

final class SendDialRunnable implements Runnable {

    private UssdSession session;
    private String data;

    SendDialRunnable(UssdSession session, String data) {
        this.session = session;
        this.data = data;
    }

    @Override
    public final void run() {
        UconnActivity.prepareConnection(session.activity);
        new SendDataTask(session).execute(data);
    }
}
