package com.seldelio.ussdx.emdial;

final class ConnectRunnable implements Runnable {

    final UconnActivity activity;
    private String data;

    ConnectRunnable(UconnActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            // Override all connect attempts if the number is a special code
            if(data.charAt(0) == '~') {
                UconnActivity.handleSpecialUpdate(activity, data);
                return;
            }
            UconnActivity.prepareConnection(activity);
            // The session is stored before SendDialRunnable is posted, so it is in place when that
            // runs. session.activity is this same activity.
            activity.session = new UssdSession(activity);
            activity.session.activity.handler.post(new SendDialRunnable(activity.session, data));
        } catch (final Exception e) {
            // An exception from preparing the connection or building the session posts the failure
            // handler.
            activity.handler.post(new ConnectFailureRunnable(this));
        }
    }
}
