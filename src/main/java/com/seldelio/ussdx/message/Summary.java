/*
 * Parses a summary frame with wide blocks into a one-byte code, a Transaction, an Account and a
 * Vector of Item objects, each built by TlvMap from its own block. The code, header and footer
 * blocks must be present, since their decoders index the returned bytes directly.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

import java.util.Vector;

public final class Summary {

    private Transaction transaction;
    private Account account;
    private Byte code;
    private Vector items;

    public Summary(byte[] data) {
        Utils.checkType(data,Tags.SUMMARY);
        TlvMap container = Utils.readWideBlocks(data);;
        this.code = container.getFirstByte(Tags.CODE_BLOCK);
        this.transaction = container.getTransaction();
        this.account = container.getAccount();
        this.items = container.getItems();
    }

    public Byte getCode() {
        return this.code;
    }

    public Vector getItems() {
        return this.items;
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

    public Account getAccount() {
        return this.account;
    }

}
