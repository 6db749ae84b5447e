package com.seldelio.ussdx.message;

public final class IntMessage {

    private byte packet[];

    public IntMessage(int value) {
        byte header[] = android.arch.lifecycle.b.a(Tags.TagA, Tags.TagG);
        byte body[] = new byte[4];
        body[0] = (byte) (value >> 24);
        body[1] = (byte) (value >>> 16);
        body[2] = (byte) (value >>> 8);
        body[3] = (byte)value;

        byte frame[] = android.arch.lifecycle.b.a(Tags.TagV, (byte) 4, body);
        ByteBuilder message = new ByteBuilder(header);
        message.append(frame);
        this.packet = message.toByteArray();
    }

    public byte[] getPacket() {
        byte clone[] = android.arch.lifecycle.b.g(this.packet);
        return clone;
    }
}
