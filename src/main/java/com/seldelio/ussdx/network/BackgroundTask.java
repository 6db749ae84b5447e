package com.seldelio.ussdx.network;

/**
 * Work run on its own thread at each execute; the listener is told on that thread when it ends.
 */
public abstract class BackgroundTask
{
  protected abstract void
  run()
    throws Exception;

  public final void
  execute( final CompletionListener listener )
  {
    new Thread( new Runnable()
    {
      public void run()
      {
        Throwable thrown = null;
        try
        {
          BackgroundTask.this.run();
        } catch( Throwable t )
        {
          thrown = t;
        }
        listener.onComplete( BackgroundTask.this, thrown );
      }
    } ).start();
  }
}
