/*
 * Reads a four-byte integer from the value block of a frame whose type is checked against
 * Tags.ABORT, which is the type IntMessage writes.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class Counter {
    private int value = 0;

    public Counter(byte data[]) {
        Utils.checkType(data, Tags.ABORT);
        TlvMap blocks = Utils.readBlocks(data);
        data = blocks.getBytes(Tags.VALUE_BLOCK);
        this.value = Utils.bytesToInt(data);
    }
}
