package com.seldelio.ussdx.message;

public final class TlvValue {

    private byte value[];

    public TlvValue(Byte type, int length, byte data[]) {
        this.value = com.seldelio.ussdx.Utils.copy(data);
    }

    public byte[] getValue() {
        byte clone[] = com.seldelio.ussdx.Utils.copy(this.value);
        return clone;
    }

}
