/*
 * Holds the value bytes of one block; the constructor keeps only data, and the type and length
 * arguments are not stored.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class TlvValue {

    private byte value[];

    public TlvValue(Byte type, int length, byte data[]) {
        this.value = Utils.copy(data);
    }

    public byte[] getValue() {
        return Utils.copy(this.value);
    }

}
