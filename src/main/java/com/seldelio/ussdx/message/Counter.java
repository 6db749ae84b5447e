package com.seldelio.ussdx.message;

public final class Counter {
    private int value = 0;

    public Counter(byte data[]) {
        android.arch.lifecycle.b.a(data, Tags.TagG);
        TlvMap blocks = android.arch.lifecycle.b.d(data);
        data = blocks.getBytes(Tags.TagV);
        this.value = android.arch.lifecycle.b.b(data);
    }
}
