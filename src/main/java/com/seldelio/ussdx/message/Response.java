/*
 * Parses a response frame with wide blocks into three parts: a one-byte code, a header block
 * decoded as Detail text, and a footer block wrapped in Flags.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class Response {

    private Byte code;
    private Detail detail;
    private Flags device;

    public Response(byte[] data) {
        Utils.checkType(data, Tags.RESPONSE);
        TlvMap container = Utils.readWideBlocks(data);
        this.code = container.getFirstByte(Tags.CODE_BLOCK);
        // Detail reads its size byte at offset 3 and its text from offset 4 onward, so the header
        // block must hold at least four bytes plus the text.
        byte[] detail = container.getBytes(Tags.HEADER_BLOCK);
        this.detail = new Detail(detail);
        byte[] flags = container.getBytes(Tags.FOOTER_BLOCK);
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
