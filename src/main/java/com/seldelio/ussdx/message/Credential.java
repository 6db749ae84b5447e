package com.seldelio.ussdx.message;

public final class Credential {

    private Byte type;
    private String text;
    private byte[] payload;

    public Credential(byte[] data) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.CREDENTIAL);
        TlvMap blocks = com.seldelio.ussdx.Utils.readBlocks(data);
        this.type = blocks.getFirstByte(Tags.CODE_BLOCK);
        this.payload = blocks.getBytes(Tags.PAYLOAD_BLOCK);
        this.text = com.seldelio.ussdx.Utils.bytesToString(this.payload);
    }

    public Byte getType() {

        return this.type;
    }

    public String getText() {
        return this.text;
    }
}
