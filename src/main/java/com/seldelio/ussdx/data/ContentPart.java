/*
 * Carries one named piece of content, either text (kind 0) or raw bytes (kind 1); the field for
 * the other kind stays null.
 */
package com.seldelio.ussdx.data;

public final class ContentPart
{
  private int kind;
  private String name;
  private String text;
  private byte bytes[];

  public ContentPart( String name, String text )
  {
    kind = 0;
    this.name = name;
    this.text = text;
  }

  public ContentPart( String name, byte bytes[] )
  {
    kind = 1;
    this.name = name;
    this.bytes = bytes;
  }

  public final String
  getName()
  {
    return name;
  }

  public final String
  getText()
  {
    return text;
  }

  public final byte[]
  getBytes()
  {
    // Returns the array passed in, not a copy.
    return bytes;
  }

  public final int
  getKind()
  {
    return kind;
  }
}
