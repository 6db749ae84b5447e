package com.seldelio.ussdx.message;

public final class Label {

    private byte[] data;
    private String label;

    public Label(byte data[]) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.LABEL);
        TlvMap blocks = com.seldelio.ussdx.Utils.readBlocks(data);
        this.data = blocks.getBytes(Tags.TEXT_BLOCK);
        this.label = com.seldelio.ussdx.Utils.bytesToString(this.data);
    }

    public String getLabel() {
        return this.label;
    }
}
