package com.seldelio.ussdx.message;

public final class Flags {

    public Flags(byte[] data) {
        Tags.FLAG_FIRST.byteValue();
        Tags.FLAG_SECOND.byteValue();
        Tags.FLAG_THIRD.byteValue();
    }

}
