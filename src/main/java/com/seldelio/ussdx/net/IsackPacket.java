/*
 * Parses a received datagram: byte 0 must be 1, byte 1 is the type, bytes 2 and 3 are the sequence
 * number, and the rest is the payload.
 */
package com.seldelio.ussdx.net;

import com.seldelio.ussdx.Utils;

public final class IsackPacket
{
  private byte type;
  private short seq;
  private byte payload[];
  public static final short TIMEOUT_LINK = 11508;

  public
  IsackPacket( byte bytes[] )
  {
    // A first byte other than 1 throws an undeclared checked Exception, and fewer than 4 bytes
    // throws out of range; IsackConnection treats both as plain data.
    if( bytes[0] != 1 )
    {
      throw sneakyThrow( new Exception( "Not Isack" ) );
    } else
    {
      type = bytes[1];
      seq = Utils.bytesToShort( new byte[] {
        bytes[2], bytes[3]
      } );
      payload = Utils.subArray( bytes, 4, bytes.length - 4 );
    }
  }

  public final byte
  getType()
  {
    return type;
  }

  public final short
  getSeq()
  {
    return seq;
  }

  public final byte[]
  getPayload()
  {
    return payload;
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings( "unchecked" )
  private static <T extends Throwable> RuntimeException
  sneakyThrow( Throwable thrown )
    throws T
  {
    throw (T)thrown;
  }
}
