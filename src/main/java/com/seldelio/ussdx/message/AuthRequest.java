package com.seldelio.ussdx.message;

public final class AuthRequest {

    private byte data[];

    public AuthRequest(Byte kind, String hash) {
        hash.length();
        byte empty[] = com.seldelio.ussdx.Utils.messageHeader(Tags.TagA, Tags.TagD);
        byte type[] = com.seldelio.ussdx.Utils.block(Tags.TagS, (byte)1, new byte[] {
            kind.byteValue()
        });
        byte v[] = com.seldelio.ussdx.Utils.stringToBytes(hash);
        byte requestd[] = com.seldelio.ussdx.Utils.block(Tags.TagU, (byte) hash.length(), v);
        ByteBuilder frame = new ByteBuilder(empty);
        frame.append(type);
        frame.append(requestd);
        this.data = frame.toByteArray();
    }

    public byte[] getData() {
        byte[] copy = com.seldelio.ussdx.Utils.copy(this.data);
        return copy;
    }
}
