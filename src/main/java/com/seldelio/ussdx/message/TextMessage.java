/*
 * Builds an outgoing text frame: the Tags.TEXT header followed by one text block, whose length
 * byte is the character count of the message cast to a byte.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class TextMessage {

    private byte packet[];

    public TextMessage(String message) {
        byte empty[] = Utils.messageHeader(Tags.MARKER, Tags.TEXT);
        byte textd[] = Utils.block(Tags.TEXT_BLOCK, (byte) message.length(), Utils.stringToBytes(message));

        ByteBuilder frame = new ByteBuilder(empty);
        frame.append(textd);

        this.packet = frame.toByteArray();
    }

    public byte[] getPacket() {
        return Utils.copy(this.packet);
    }
}
