package com.seldelio.ussdx.message;

public final class Counter {
    private int value = 0;

    public Counter(byte data[]) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.ABORT);
        TlvMap blocks = com.seldelio.ussdx.Utils.readBlocks(data);
        data = blocks.getBytes(Tags.VALUE_BLOCK);
        this.value = com.seldelio.ussdx.Utils.bytesToInt(data);
    }
}
