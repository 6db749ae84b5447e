/*
 * Registers in the background. It marks the activity listening, then sends the first UssdRequest's
 * host, referer, port, path and uuid to sendRegistration. The reply, or any failure, is posted
 * back through the activity's handler.
 */
package com.seldelio.ussdx.emdial;

import android.os.AsyncTask;

final class ConnectTask extends AsyncTask<UssdRequest, Void, Void> {

    final UconnActivity activity;

    ConnectTask(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(UssdRequest... params) {
        return register(params);
    }

    private Void register(UssdRequest... params) {
        try {
            // Only params[0] is read. An empty array throws inside the try and so posts
            // RegisterFailureRunnable.
            final UssdRequest request = params[0];
            UconnActivity.setListening(activity, true);
            final String response = UconnActivity.sendRegistration(activity, request.getHost(), request.getReferer(), request.getPort(), request.getPath(), request.getUuid());
            activity.handler.post(new RegisterSuccessRunnable(this, response));
        } catch(final Exception e0) {
            activity.handler.post(new RegisterFailureRunnable(this));
        }

        return null;
    }


}
