package com.seldelio.ussdx.message;

public final class SessionKeyReply {

    private byte[] payload;

    public SessionKeyReply(byte[] data) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.SESSION_KEY_REPLY);
        TlvMap blocks = com.seldelio.ussdx.Utils.readBlocks(data);
        this.payload = blocks.getBytes(Tags.PAYLOAD_BLOCK);
    }

    public byte[] getPayload() {
        return com.seldelio.ussdx.Utils.copy(this.payload);
    }
}
