/*
 * Accumulates a byte sequence by reallocating the array on each append, so the buffer length
 * always equals size. Message classes seed it with a header, append blocks and take the result
 * with toByteArray. Item.parseList uses get and slice to walk received data. toHex renders two
 * lowercase digits per byte, and toString renders comma-separated digits without padding.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class ByteBuilder {
    private byte buffer[];
    private int size = 0;

    public ByteBuilder(byte[] extra) {
        buffer = Utils.copy(extra);
        size = buffer.length;
    }

    public ByteBuilder(byte first) {
        buffer = new byte[] {
                first
        };
        size = 1;
    }

    public ByteBuilder() {
        buffer = new byte[0];
        size = 0;
    }

    public byte get(int index) {
        return buffer[index];
    }

    /**
     * Before the call, size equals buffer.length, so newBuffer[size] is the newly added last slot.
     */
    public void append(byte byteToAdd) {
        byte newBuffer[] = new byte[this.buffer.length + 1];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
        newBuffer[size] = byteToAdd;
        size = newBuffer.length;
        this.buffer = newBuffer;
    }

    public void appendShort(short toAppend) {
        this.append(Utils.shortToBytes(toAppend));
    }

    /**
     * Grows by extra.length in a single copy. An empty array leaves the contents unchanged but
     * still reallocates.
     */
    public void append(byte extra[]) {
        byte newBuffer[] = new byte[this.buffer.length + extra.length];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
        System.arraycopy(extra, 0, newBuffer, this.buffer.length, extra.length);
        size = newBuffer.length;
        this.buffer = newBuffer;
    }

    /**
     * Compares lengths first and then bytes in order, so builders of different lengths never
     * match.
     */
    public boolean sameAs(ByteBuilder other) {
        if (other.size == size) {
            for (int i = 0; i < size; i++) {
                if (buffer[i] != other.buffer[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public byte[] toByteArray() {
        return Utils.copy(buffer);
    }

    /**
     * Copies length bytes starting at start. A range that runs past the buffer throws
     * ArrayIndexOutOfBoundsException from the buffer read.
     */
    public byte[] slice(int start, int length) {
        byte mask[] = new byte[length];
        for (int i = start; i < start + length; i++) {
            mask[i - start] = buffer[i];
        }
        return mask;
    }

    public int getLength() {
        return this.size;
    }

    /**
     * Each byte is masked to 0–255 and zero-padded, so 0x0A becomes "0a" and the output always has
     * two characters per byte.
     */
    public String toHex() {
        StringBuffer toReturn = new StringBuffer();
        for (int index = 0; index < this.size; index++) {
            String toAdd = Integer.toString(this.buffer[index] & 0xff, 16);
            if (toAdd.length() == 1) {
                toReturn.append("0");
            }
            toReturn.append(toAdd);
        }
        return toReturn.toString();
    }

    @Override
    public String toString() {
        // Digits are not padded: {1, 255} gives "1,ff".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            buffer.append(Integer.toHexString(this.buffer[i] & 0xff));
            if (i < size - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }
}
