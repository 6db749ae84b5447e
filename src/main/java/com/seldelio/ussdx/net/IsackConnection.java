/*
 * Keeps a reliable message link over UDP: outgoing payloads get sequence numbers and are resent
 * until acknowledged, while incoming packets are acknowledged, deduplicated and passed to the
 * callback in order. connect must run first, as it creates the socket and the receive task.
 * requestRead starts one receive, and onComplete handles it and starts the next.
 */
package com.seldelio.ussdx.net;

import com.seldelio.ussdx.Utils;

import com.seldelio.ussdx.message.ByteBuilder;
import com.seldelio.ussdx.message.IntMessage;
import com.seldelio.ussdx.network.BackgroundTask;
import com.seldelio.ussdx.network.CompletionListener;
import com.seldelio.ussdx.network.UdpConnection;
import com.seldelio.ussdx.network.UdpReceiveTask;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

public class IsackConnection
  implements CompletionListener
{
  private short sendSeq;
  /**
   * recvSeq is the last accepted incoming number; -1 means none yet, so any first data packet is
   * accepted.
   */
  private short recvSeq;
  private byte[] lastPayload;
  private int retries;
  private UdpConnection socket;
  private UdpReceiveTask channel;
  /**
   * waiting blocks a second receive while one is in flight; active goes false on close and stops
   * handling of later results.
   */
  private boolean waiting = false;
  private boolean active = true;
  private ByteBuilder lastReceived = new ByteBuilder();
  private ConnectionCallback listener;
  private Timer timer;

  public
  IsackConnection( ConnectionCallback connectioncallback )
  {
    listener = connectioncallback;
  }

  private void
  sendAck( short nextseq )
    throws IOException
  {
    ByteBuilder bytebuilder = new ByteBuilder( (byte)1 );
    bytebuilder.append( (byte)2 );
    bytebuilder.appendShort( nextseq );
    byte packet[] = bytebuilder.toByteArray();
    Utils.send( socket, packet );
  }

  final void
  cancelTimer()
  {
    // timer is null before the first restartTimer; the exception that cancelling it then throws is
    // swallowed.
    try
    {
      timer.cancel();
    } catch( Exception exception )
    {}
  }

  private void
  restartTimer()
  {
    try
    {
      cancelTimer();
      timer = new Timer();
      timer.schedule( new RetryTask( this, (byte)0 ), 2000L );
    } catch( Exception exception )
    {}
  }

  @Override
  public final void onComplete(BackgroundTask backgroundtask, Throwable throwable)
  {
    byte message[];
    IsackPacket request;
    // A receive that failed with port unreachable, matched on the exception text ignoring case,
    // ends the link; close clears active, so handling stops below.
    if( throwable != null && (throwable instanceof IOException)
      && throwable.toString().regionMatches( true, 0, "java.net.portunreachablee", 0, 25 ) )
    {
        close();
        listener.onDisconnect();
    }
    waiting = false;
    if( !active )
      return;
    message = ((UdpReceiveTask)backgroundtask).getData();
    try
    {
      request = new IsackPacket( message );
      // Type 1 is data: a repeat of the last accepted number is only re-acked, and the next number
      // is delivered. Example: with recvSeq 5, seq 6 is delivered and acked, and a second 6 is
      // only acked; the short cast makes 32767 followed by -32768.
      if( request.getType() == 1 && request.getSeq() == recvSeq )
      {
        sendAck( recvSeq );
      } else
      if( request.getType() == 1 && (request.getSeq() == (short)(recvSeq + 1) || recvSeq == -1) )
      {
        recvSeq = request.getSeq();
        sendAck( recvSeq );
        listener.onData( request.getPayload() );
      } else
      if( request.getType() != 1 )
      {
        // Type 3, a resend, follows the same rules; type 2 matching sendSeq stops the resend
        // timer, and type 4 is delivered whatever its number.
        if( request.getType() == 3 && request.getSeq() == recvSeq )
        {
          sendAck( recvSeq );
        } else
        if( request.getType() != 3 || request.getSeq() != (short)(recvSeq + 1) && recvSeq != -1 )
        {
          if( request.getType() == 2 && request.getSeq() == sendSeq )
          {
            cancelTimer();
          } else
          if( request.getType() == 4 )
          {
            cancelTimer();
            recvSeq = request.getSeq();
            sendAck( recvSeq );
            listener.onData( request.getPayload() );
          }
        } else
        {
          recvSeq = request.getSeq();
          sendAck( recvSeq );
          listener.onData( request.getPayload() );
        }
      }
    }
    catch (Exception exception)
    {
      // Data that is not an Isack packet is passed on unless it repeats the last one
      if( !new ByteBuilder( message ).sameAs( lastReceived ) )
      {
        lastReceived = new ByteBuilder( message );
        listener.onData( message );
      }
    }
    requestRead();
  }

  public final void
  connect( String host, int port )
    throws SocketException, UnknownHostException
  {
    sendSeq = 0;
    active = true;
    recvSeq = -1;
    retries = 0;
    cancelTimer();
    socket = new UdpConnection( host, port );
    channel = new UdpReceiveTask( socket );
  }

  public final void
  send( byte payload[] )
    throws IOException
  {
    restartTimer();
    sendSeq = (short)(sendSeq + 1);
    lastPayload = payload;
    retries = 0;
    byte message[] = Utils.isackPacket( (byte)1, sendSeq, payload );
    Utils.send( socket, message );
  }

  public final byte[] read()
  {
    return socket.getLocalAddressBytes();
  }

  public final void
  retry()
    throws IOException
  {
    // Each resend keeps the sequence number and rearms the 2000 ms timer: a payload sent at 0 s is
    // resent at 2, 4 and 6 s, and the link is given up at 8 s.
    if( retries < 3 )
    {
      restartTimer();
      retries++;
      byte packet[] = Utils.isackPacket( (byte)3, sendSeq, lastPayload );
      Utils.send( socket, packet );
      return;
    } else
    {
      IntMessage intmessage = new IntMessage( IsackPacket.TIMEOUT_LINK );
      Utils.send( socket, intmessage.getPacket() );
      close();
      listener.onDisconnect();
      return;
    }
  }

  public final void
  requestRead()
  {
    if( !waiting )
    {
      waiting = true;
      channel.execute( this );
    }
  }

  public final void
  close()
  {
    active = false;
    cancelTimer();
    socket.close();
  }

}
