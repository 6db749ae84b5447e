package com.seldelio.ussdx.message;

public final class TlvValue {

    private byte value[];

    public TlvValue(Byte type, int length, byte data[]) {
        this.value = android.arch.lifecycle.b.g(data);
    }

    public byte[] getValue() {
        byte clone[] = android.arch.lifecycle.b.g(this.value);
        return clone;
    }

}
