package com.seldelio.ussdx.message;

public final class AuthRequest {

    private byte data[];

    public AuthRequest(Byte kind, String hash) {
        byte empty[] = com.seldelio.ussdx.Utils.messageHeader(Tags.MARKER, Tags.AUTH_REQUEST);
        byte type[] = com.seldelio.ussdx.Utils.block(Tags.CODE_BLOCK, (byte)1, new byte[] {
            kind.byteValue()
        });
        byte v[] = com.seldelio.ussdx.Utils.stringToBytes(hash);
        byte requestd[] = com.seldelio.ussdx.Utils.block(Tags.PAYLOAD_BLOCK, (byte) hash.length(), v);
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
