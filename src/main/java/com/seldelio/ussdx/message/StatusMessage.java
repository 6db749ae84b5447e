package com.seldelio.ussdx.message;

public final class StatusMessage {

    private byte status;

    public StatusMessage(byte[] data) {
        android.arch.lifecycle.b.a(data, Tags.STATUS);
        TlvMap blocks = android.arch.lifecycle.b.d(data);
        this.status = blocks.getFirstByte(Tags.TagS);
    }

    public byte getStatus() {
        return this.status;
    }
}
