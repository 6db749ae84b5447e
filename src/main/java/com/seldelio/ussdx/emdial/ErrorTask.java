/*
 * Handler-thread step for a non-IO SendDataTask failure. It cancels the connection, then shows
 * 'Error' if pending is set; otherwise it marks the activity busy and redials dialNumber.
 */
package com.seldelio.ussdx.emdial;

final class ErrorTask implements Runnable
{

    private SendDataTask task;

    ErrorTask(SendDataTask t)
    {
        super();
        this.task = t;
    }

    public final void run()
    {
        task.owner.activity.cancelConnection();
        if (task.owner.activity.pending)
        {
            task.owner.activity.showError("Error");
        }
        else if (!task.owner.activity.pending)
        {
            task.owner.activity.setBusy(true);
            task.owner.activity.dial(task.owner.activity.dialNumber);
        }
    }
}
