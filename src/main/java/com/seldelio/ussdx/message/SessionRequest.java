package com.seldelio.ussdx.message;

public final class SessionRequest {

    private byte[] payload;

    public SessionRequest(byte[] key, byte[] credentials) {
        byte header[] = android.arch.lifecycle.b.a(Tags.TagA, Tags.SESSION_REQUEST);
        ByteBuilder frame = new ByteBuilder(header);
        frame.append(android.arch.lifecycle.b.a(Tags.TagU, (byte) key.length, key));
        frame.append(credentials);
        this.payload = frame.toByteArray();
    }

    public byte[] getPayload() {
        return android.arch.lifecycle.b.g(this.payload);
    }
}
