package com.seldelio.ussdx.message;

public final class TextMessage {

    private byte packet[];

    public TextMessage(String message) {

        message.length();
        byte empty[] = android.arch.lifecycle.b.a(Tags.TagA, Tags.TagB);
        byte textd[] = android.arch.lifecycle.b.a(Tags.TagT, (byte) message.length(), android.arch.lifecycle.b.a(message));

        ByteBuilder frame = new ByteBuilder(empty);
        frame.append(textd);

        this.packet = frame.toByteArray();
    }

    public byte[] getPacket() {
        byte clone[] = android.arch.lifecycle.b.g(this.packet);
        return clone;
    }
}
