package com.seldelio.ussdx.message;

public final class Label {

    private byte[] data;
    private String label;

    public Label(byte data[]) {
        android.arch.lifecycle.b.a(data, Tags.TagF);
        TlvMap blocks = android.arch.lifecycle.b.d(data);
        this.data = blocks.getBytes(Tags.TagT);
        this.label = android.arch.lifecycle.b.c(this.data);
    }

    public String getLabel() {
        return this.label;
    }
}
