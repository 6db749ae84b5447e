/*
 * ConnectTask posts this when registration throws. When run, it shows a registration failure error
 * on the activity.
 */
package com.seldelio.ussdx.emdial;

final class RegisterFailureRunnable implements Runnable {

    private ConnectTask task;

    RegisterFailureRunnable(ConnectTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.showError("Registration Failure...");
    }
}
