package com.seldelio.ussdx.message;

public final class Credential {

    private Byte type;
    private String text;
    private byte[] payload;

    public Credential(byte[] data) {
        android.arch.lifecycle.b.a(data, Tags.TagC);
        TlvMap blocks = android.arch.lifecycle.b.d(data);
        this.type = blocks.getFirstByte(Tags.TagS);
        this.payload = blocks.getBytes(Tags.TagU);
        this.text = android.arch.lifecycle.b.c(this.payload);
    }

    public Byte getType() {

        return this.type;
    }

    public String getText() {
        return this.text;
    }
}
