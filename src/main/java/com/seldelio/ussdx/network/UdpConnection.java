/*
 * Wraps one DatagramSocket on an ephemeral local port, connected to a single peer. send and
 * receive both go through that peer, and close releases the socket.
 */
package com.seldelio.ussdx.network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * A UDP socket connected to one host and port, so that an unreachable port is reported.
 */
public final class UdpConnection
{
  private final DatagramSocket socket;

  public
  UdpConnection( String host, int port )
    throws SocketException, UnknownHostException
  {
    socket = new DatagramSocket();
    // Resolves the host once, here. Once the socket is connected, packets need no address, and
    // datagrams from other addresses are not received.
    socket.connect( InetAddress.getByName( host ), port );
  }

  public final byte[]
  getLocalAddressBytes()
  {
    // The socket's local address as raw bytes: 4 for IPv4, 16 for IPv6.
    return socket.getLocalAddress().getAddress();
  }

  public final void
  send( byte data[] )
    throws IOException
  {
    socket.send( new DatagramPacket( data, data.length ) );
  }

  /**
   * Blocks until one datagram arrives.
   */
  final byte[]
  receive()
    throws IOException
  {
    // 65535 bytes covers the largest UDP datagram. The copy is trimmed to the received length, so
    // callers get only this packet's bytes.
    byte buffer[] = new byte[65535];
    DatagramPacket packet = new DatagramPacket( buffer, buffer.length );
    socket.receive( packet );
    byte data[] = new byte[packet.getLength()];
    System.arraycopy( buffer, 0, data, 0, data.length );
    return data;
  }

  public final void
  close()
  {
    socket.close();
  }
}
