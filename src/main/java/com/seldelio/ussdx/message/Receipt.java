package com.seldelio.ussdx.message;

public final class Receipt {

    private byte[] data;
    private String text;
    private String name;
    private int count;

    public Receipt(byte data[]) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.RECEIPT);
        TlvMap entries = com.seldelio.ussdx.Utils.readBlocks(data);
        byte label[] = entries.getBytes(Tags.NAME_BLOCK);
        this.name = com.seldelio.ussdx.Utils.bytesToString(label);
        byte cbytes[] = entries.getBytes(Tags.COUNT_BLOCK);
        this.count = com.seldelio.ussdx.Utils.bytesToShort(cbytes);
        this.data = entries.getBytes(Tags.TEXT_BLOCK);
        this.text = com.seldelio.ussdx.Utils.bytesToString(this.data);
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
