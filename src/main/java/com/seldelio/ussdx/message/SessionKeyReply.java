/*
 * Parses a session key reply and keeps its payload block; a message of any other type throws, and
 * getPayload returns a copy.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class SessionKeyReply {

    private byte[] payload;

    public SessionKeyReply(byte[] data) {
        Utils.checkType(data, Tags.SESSION_KEY_REPLY);
        TlvMap blocks = Utils.readBlocks(data);
        this.payload = blocks.getBytes(Tags.PAYLOAD_BLOCK);
    }

    public byte[] getPayload() {
        return Utils.copy(this.payload);
    }
}
