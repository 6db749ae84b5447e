package com.seldelio.ussdx.message;

public final class Receipt {

    private byte[] data;
    private String text;
    private String name;
    private int count;

    public Receipt(byte data[]) {
        android.arch.lifecycle.b.a(data, Tags.TagM);
        TlvMap entries = android.arch.lifecycle.b.d(data);
        entries.getBytes(Tags.TagAD);
        byte label[] = entries.getBytes(Tags.TagAE);
        this.name = android.arch.lifecycle.b.c(label);
        byte cbytes[] = entries.getBytes(Tags.TagAF);
        this.count = android.arch.lifecycle.b.a(cbytes);
        this.data = entries.getBytes(Tags.TagT);
        this.text = android.arch.lifecycle.b.c(this.data);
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
