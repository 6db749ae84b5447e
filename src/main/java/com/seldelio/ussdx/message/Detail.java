/*
 * Decodes a length-prefixed text from a block: the size byte at offset 3 gives how many bytes
 * starting at offset 4 form the text.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class Detail {

    private byte length;
    private String text;

    public Detail(byte[] data) {
        this.length = data[Tags.SIZE_INDEX];
        byte textBytes[] = Utils.subArray(data,Tags.DATA_INDEX, this.length);
        this.text = Utils.bytesToString(textBytes);
    }

    public String getText() {
        return this.text;
    }

}
