/*
 * Timer task that stops the owner's timer and then calls retry, dropping any IOException from the
 * resend.
 */
package com.seldelio.ussdx.net;

import java.io.IOException;
import java.util.TimerTask;

final class RetryTask extends TimerTask
{
  private IsackConnection owner;
  
  private RetryTask( IsackConnection isackconnection )
  {
    owner = isackconnection;
  }

  RetryTask( IsackConnection isackconnection, byte marker )
  {
    this( isackconnection );
  }

  public final void
  run()
  {
    owner.cancelTimer();
    try
    {
      owner.retry();
    } catch( IOException ioexception ) {}
  }
}
