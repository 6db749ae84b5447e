package com.seldelio.ussdx.message;

public final class TextMessage {

    private byte packet[];

    public TextMessage(String message) {
        byte empty[] = com.seldelio.ussdx.Utils.messageHeader(Tags.MARKER, Tags.TEXT);
        byte textd[] = com.seldelio.ussdx.Utils.block(Tags.TEXT_BLOCK, (byte) message.length(), com.seldelio.ussdx.Utils.stringToBytes(message));

        ByteBuilder frame = new ByteBuilder(empty);
        frame.append(textd);

        this.packet = frame.toByteArray();
    }

    public byte[] getPacket() {
        byte clone[] = com.seldelio.ussdx.Utils.copy(this.packet);
        return clone;
    }
}
