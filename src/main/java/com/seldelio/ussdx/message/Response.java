package com.seldelio.ussdx.message;

public final class Response {

    private Byte code;
    private Detail detail;
    private Flags device;

    public Response(byte[] data) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.TagR);
        TlvMap container = com.seldelio.ussdx.Utils.readWideBlocks(data);
        this.code = container.getFirstByte(Tags.TagS);
        byte[] detail = container.getBytes(Tags.TagAG);
        this.detail = new Detail(detail);
        byte[] flags = container.getBytes(Tags.TagAI);
        this.device = new Flags(flags);
    }

    public Byte getCode() {
        return this.code;
    }

    public Detail getDetail() {
        return this.detail;
    }

    public Flags getDevice() {
        return this.device;
    }
}
