/*
 * ConnectTask posts this with the registration reply. When run, it hands the reply to the
 * activity's handleHttpResponse.
 */
package com.seldelio.ussdx.emdial;

final class RegisterSuccessRunnable implements Runnable {

    private ConnectTask task;
    private String response;

    RegisterSuccessRunnable(ConnectTask task, String response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public final void run() {
        task.activity.handleHttpResponse(response);
    }
}
