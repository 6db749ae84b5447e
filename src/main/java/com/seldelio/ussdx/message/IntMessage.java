/*
 * Builds a frame carrying one 32-bit integer: the Tags.ABORT header followed by a four-byte value
 * block, which Counter reads back.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class IntMessage {

    private byte packet[];

    public IntMessage(int value) {
        byte header[] = Utils.messageHeader(Tags.MARKER, Tags.ABORT);
        byte body[] = new byte[4];
        // Bytes are written big-endian, so 258 gives 00 00 01 02. Each cast keeps only the low
        // eight bits, so >> and >>> produce the same bytes.
        body[0] = (byte) (value >> 24);
        body[1] = (byte) (value >>> 16);
        body[2] = (byte) (value >>> 8);
        body[3] = (byte)value;

        byte frame[] = Utils.block(Tags.VALUE_BLOCK, (byte) 4, body);
        ByteBuilder message = new ByteBuilder(header);
        message.append(frame);
        this.packet = message.toByteArray();
    }

    public byte[] getPacket() {
        return Utils.copy(this.packet);
    }
}
