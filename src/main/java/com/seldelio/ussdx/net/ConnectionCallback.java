/*
 * Receives delivered payloads and the end of the link from IsackConnection.
 */
package com.seldelio.ussdx.net;

public interface ConnectionCallback
{
  public abstract void
  onData( byte data[] );

  public abstract void
  onDisconnect();
}
