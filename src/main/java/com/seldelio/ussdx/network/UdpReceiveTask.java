package com.seldelio.ussdx.network;

/**
 * Receives one datagram in the background each time it is executed.
 */
public final class UdpReceiveTask
  extends BackgroundTask
{
  private final UdpConnection connection;
  private byte data[];

  public
  UdpReceiveTask( UdpConnection connection )
  {
    this.connection = connection;
  }

  protected final void
  run()
    throws Exception
  {
    data = null;
    data = connection.receive();
  }

  public final byte[]
  getData()
  {
    return data;
  }
}
