/*
 * Handler-thread step for an IOException in SendDataTask. It cancels the connection, then shows
 * 'No data connection' when pending is set; otherwise it marks the activity busy and redials its
 * stored dialNumber.
 */
package com.seldelio.ussdx.emdial;

final class NoDataConnectionTask implements Runnable
{

    private SendDataTask task;

    NoDataConnectionTask(SendDataTask t)
    {
        super();
        this.task = t;
    }

    public final void run()
    {
        task.owner.activity.cancelConnection();
        if (task.owner.activity.pending)
        {
            task.owner.activity.showError("No data connection");
        }
        else if (!task.owner.activity.pending)
        {
            task.owner.activity.setBusy(true);
            task.owner.activity.dial(task.owner.activity.dialNumber);
        }
    }
}
