/*
 * Parses a statement frame with wide blocks. The header block becomes a Transaction and the footer
 * block becomes an Account. Both decoders index the returned bytes directly, so if either block is
 * missing the constructor throws.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

public final class Statement {

    private Transaction transaction;
    private Account account;

    public Statement(byte[] data) {
        Utils.checkType(data, Tags.STATEMENT);
        TlvMap blocks = Utils.readWideBlocks(data);
        this.transaction = blocks.getTransaction();
        this.account = blocks.getAccount();
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

    public Account getAccount() {
        return this.account;
    }

}
