package com.seldelio.ussdx.message;

public final class Receipt {

    private byte[] data;
    private String text;
    private String name;
    private int count;

    public Receipt(byte data[]) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.TagM);
        TlvMap entries = com.seldelio.ussdx.Utils.readBlocks(data);
        entries.getBytes(Tags.TagAD);
        byte label[] = entries.getBytes(Tags.TagAE);
        this.name = com.seldelio.ussdx.Utils.bytesToString(label);
        byte cbytes[] = entries.getBytes(Tags.TagAF);
        this.count = com.seldelio.ussdx.Utils.bytesToShort(cbytes);
        this.data = entries.getBytes(Tags.TagT);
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
