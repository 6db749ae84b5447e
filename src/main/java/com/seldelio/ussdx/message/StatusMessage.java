package com.seldelio.ussdx.message;

public final class StatusMessage {

    private byte status;

    public StatusMessage(byte[] data) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.STATUS);
        TlvMap blocks = com.seldelio.ussdx.Utils.readBlocks(data);
        this.status = blocks.getFirstByte(Tags.CODE_BLOCK);
    }

    public byte getStatus() {
        return this.status;
    }
}
