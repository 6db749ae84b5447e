/*
 * Builds an outgoing authentication frame: a header from Tags.MARKER and Tags.AUTH_REQUEST, then a
 * one-byte code block holding kind, then a payload block with the hash text.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class AuthRequest {

    private byte data[];

    public AuthRequest(Byte kind, String hash) {
        byte empty[] = Utils.messageHeader(Tags.MARKER, Tags.AUTH_REQUEST);
        byte type[] = Utils.block(Tags.CODE_BLOCK, (byte)1, new byte[] {
            kind.byteValue()
        });
        byte v[] = Utils.stringToBytes(hash);
        // The payload length byte is the character count of hash cast to a byte.
        byte requestd[] = Utils.block(Tags.PAYLOAD_BLOCK, (byte) hash.length(), v);
        ByteBuilder frame = new ByteBuilder(empty);
        frame.append(type);
        frame.append(requestd);
        this.data = frame.toByteArray();
    }

    public byte[] getData() {
        return Utils.copy(this.data);
    }
}
