/*
 * Wraps the footer block of a response; the constructor takes the bytes and stores no state.
 */
package com.seldelio.ussdx.message;

public final class Flags {

    public Flags(byte[] data) {
    }

}
