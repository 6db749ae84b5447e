/*
 * Splits a byte array into tagged chunks and keeps the ones it knows: a text header, an ordered
 * list of content parts and a signature. All parsing happens in the constructor, so the getters
 * only return what it stored.
 */
package com.seldelio.ussdx.data;

import com.seldelio.ussdx.Utils;

import java.util.ArrayList;
import java.util.List;

public final class ChunkReader
{
  private List parts = new ArrayList();
  private byte signature[];
  private String header;

  public
  ChunkReader( byte bytes[] )
  {
    try
    {
      ByteArrayBuffer bytearraybuffer;
      int total;
      int offset;
      bytearraybuffer = new ByteArrayBuffer( bytes );
      total = bytearraybuffer.getSize();
      offset = 0;
      // Each chunk is a 4-byte tag, a 4-byte length and then the data
      while( offset < total )
      {
        int dataStart = offset + 8;
        // Fewer than 8 bytes left cannot hold a tag and length, and the length check also rejects
        // negatives; e.g. offset 0, total 12, length 4 reads data 8..11 and moves to offset 12,
        // ending the loop.
        if( dataStart > total )
        {
          throw new Exception( "Invalid byte array" );
        }
        byte tag[] = bytearraybuffer.slice( offset, 4 );
        int lengthOffset = offset + 4;
        int length = Utils.bytesToInt( bytearraybuffer.slice( lengthOffset, 4 ) );
        if( length < 0 || length > total - dataStart )
        {
          throw new Exception( "Invalid byte array" );
        }
        byte chunk[] = bytearraybuffer.slice( dataStart, length );
        // Tags match ignoring case; unknown tags are skipped, and a repeated header or signature
        // keeps the last one.
        if( (new String( tag, "UTF-8" )).equalsIgnoreCase( "befh" ) )
        {
          header = new String( chunk, "UTF-8" );
        }
        if( (new String( tag, "UTF-8" )).equalsIgnoreCase( "befc" ) )
        {
          parts.add( chunk );
        }
        if( (new String( tag, "UTF-8" )).equalsIgnoreCase( "befs" ) )
        {
          signature = chunk.clone();
        }
        offset = dataStart + length;
      }
      return;
    } catch( Throwable thrown )
    {
      throw sneakyThrow( thrown );
    }
  }

  public final String
  getHeader()
  {
    return header;
  }

  public final List
  getParts()
  {
    return parts;
  }

  public final byte[]
  getSignature()
  {
    // Throws NullPointerException if the input had no signature chunk.
    return signature.clone();
  }

  // Rethrows any exception, checked ones included, without declaring it
  @SuppressWarnings( "unchecked" )
  private static <T extends Throwable> RuntimeException
  sneakyThrow( Throwable thrown )
    throws T
  {
    throw (T)thrown;
  }
}
