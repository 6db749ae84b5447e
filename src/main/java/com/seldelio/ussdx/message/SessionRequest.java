package com.seldelio.ussdx.message;

public final class SessionRequest {

    private byte[] payload;

    public SessionRequest(byte[] key, byte[] credentials) {
        byte header[] = com.seldelio.ussdx.Utils.messageHeader(Tags.MARKER, Tags.SESSION_REQUEST);
        ByteBuilder frame = new ByteBuilder(header);
        frame.append(com.seldelio.ussdx.Utils.block(Tags.PAYLOAD_BLOCK, (byte) key.length, key));
        frame.append(credentials);
        this.payload = frame.toByteArray();
    }

    public byte[] getPayload() {
        return com.seldelio.ussdx.Utils.copy(this.payload);
    }
}
