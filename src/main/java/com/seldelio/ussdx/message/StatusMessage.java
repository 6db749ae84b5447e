/*
 * Parses a status message and keeps the first byte of its code block; a message of any other type
 * throws IllegalArgumentException.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class StatusMessage {

    private byte status;

    public StatusMessage(byte[] data) {
        Utils.checkType(data, Tags.STATUS);
        TlvMap blocks = Utils.readBlocks(data);
        this.status = blocks.getFirstByte(Tags.CODE_BLOCK);
    }

    public byte getStatus() {
        return this.status;
    }
}
