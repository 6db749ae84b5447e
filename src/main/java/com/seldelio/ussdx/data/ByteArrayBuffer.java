/*
 * Holds a byte array and hands out copies of ranges of it, plus a comma-separated hex dump;
 * ChunkReader builds one over its input and slices fixed-size fields from it.
 */
package com.seldelio.ussdx.data;

import com.seldelio.ussdx.Utils;

public final class ByteArrayBuffer
{
  private byte data[];
  private int size;
  private int capacity;

  public ByteArrayBuffer()
  {
    capacity = 1000;
    size = 0;
    data = new byte[capacity];
    size = 0;
  }

  public ByteArrayBuffer( byte bytes[] )
  {
    size = 0;
    capacity = 1000;
    data = Utils.copy(bytes);
    size = data.length;
  }

  public final int
  getSize()
  {
    return size;
  }

  /**
   * Copies data[offset, offset+length) into a new array; a range past the end of data throws
   * ArrayIndexOutOfBoundsException, and length 0 gives an empty array.
   */
  public final byte[]
  slice( int offset, int length )
  {
    byte result[] = new byte[length];
    for( int k = offset; k < offset + length; k++ )
    {
      result[k - offset] = data[k];
    }

    return result;
  }

  public final String
  toString()
  {
    StringBuffer stringbuffer = new StringBuffer();
    for( int i = 0; i < size; i++ )
    {
      stringbuffer.append( Integer.toHexString( data[i] ) );
      if( i < size - 1 )
      {
        stringbuffer.append( "," );
      }
    }

    return stringbuffer.toString();
  }
}
