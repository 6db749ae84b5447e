/*
 * Parses a receipt frame into a name, a count and a text, each taken from its own block in the map
 * built after the Tags.RECEIPT type check.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class Receipt {

    private byte[] data;
    private String text;
    private String name;
    private int count;

    public Receipt(byte data[]) {
        Utils.checkType(data, Tags.RECEIPT);
        TlvMap entries = Utils.readBlocks(data);
        byte label[] = entries.getBytes(Tags.NAME_BLOCK);
        this.name = Utils.bytesToString(label);
        byte cbytes[] = entries.getBytes(Tags.COUNT_BLOCK);
        // Utils.bytesToShort decodes the count block, and the result is widened into the int
        // field.
        this.count = Utils.bytesToShort(cbytes);
        this.data = entries.getBytes(Tags.TEXT_BLOCK);
        this.text = Utils.bytesToString(this.data);
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public String getText() {
        return this.text;
    }

}
