package com.seldelio.ussdx.message;

public final class SessionKeyReply {

    private byte[] payload;

    public SessionKeyReply(byte[] data) {
        android.arch.lifecycle.b.a(data, Tags.SESSION_KEY_REPLY);
        TlvMap blocks = android.arch.lifecycle.b.d(data);
        this.payload = blocks.getBytes(Tags.TagU);
    }

    public byte[] getPayload() {
        return android.arch.lifecycle.b.g(this.payload);
    }
}
