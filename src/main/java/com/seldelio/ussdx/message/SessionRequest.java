/*
 * Builds a session request: the header, then the key as a payload block with a one-byte length,
 * then the caller's credential blocks appended as given. getPayload returns a copy.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class SessionRequest {

    private byte[] payload;

    public SessionRequest(byte[] key, byte[] credentials) {
        byte header[] = Utils.messageHeader(Tags.MARKER, Tags.SESSION_REQUEST);
        ByteBuilder frame = new ByteBuilder(header);
        frame.append(Utils.block(Tags.PAYLOAD_BLOCK, (byte) key.length, key));
        frame.append(credentials);
        this.payload = frame.toByteArray();
    }

    public byte[] getPayload() {
        return Utils.copy(this.payload);
    }
}
