package com.seldelio.ussdx.message;

public final class AuthRequest {

    private byte data[];

    public AuthRequest(Byte kind, String hash) {
        hash.length();
        byte empty[] = android.arch.lifecycle.b.a(Tags.TagA, Tags.TagD);
        byte type[] = android.arch.lifecycle.b.a(Tags.TagS, (byte)1, new byte[] {
            kind.byteValue()
        });
        byte v[] = android.arch.lifecycle.b.a(hash);
        byte requestd[] = android.arch.lifecycle.b.a(Tags.TagU, (byte) hash.length(), v);
        ByteBuilder frame = new ByteBuilder(empty);
        frame.append(type);
        frame.append(requestd);
        this.data = frame.toByteArray();
    }

    public byte[] getData() {
        byte[] copy = android.arch.lifecycle.b.g(this.data);
        return copy;
    }
}
