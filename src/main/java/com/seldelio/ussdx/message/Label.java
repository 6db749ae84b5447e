/*
 * Parses a label frame: after the type check against Tags.LABEL, the bytes of the text block
 * become the label string.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class Label {

    private byte[] data;
    private String label;

    public Label(byte data[]) {
        Utils.checkType(data, Tags.LABEL);
        TlvMap blocks = Utils.readBlocks(data);
        this.data = blocks.getBytes(Tags.TEXT_BLOCK);
        this.label = Utils.bytesToString(this.data);
    }

    public String getLabel() {
        return this.label;
    }
}
