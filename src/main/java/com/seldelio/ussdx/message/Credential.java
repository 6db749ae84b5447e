/*
 * Parses a credential frame. After the type check, the block map supplies a one-byte code from the
 * code block and a payload block that is turned into text.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class Credential {

    private Byte type;
    private String text;
    private byte[] payload;

    public Credential(byte[] data) {
        Utils.checkType(data, Tags.CREDENTIAL);
        TlvMap blocks = Utils.readBlocks(data);
        // getFirstByte indexes the first byte of the block, so a missing or empty code block
        // throws here.
        this.type = blocks.getFirstByte(Tags.CODE_BLOCK);
        this.payload = blocks.getBytes(Tags.PAYLOAD_BLOCK);
        this.text = Utils.bytesToString(this.payload);
    }

    public Byte getType() {

        return this.type;
    }

    public String getText() {
        return this.text;
    }
}
