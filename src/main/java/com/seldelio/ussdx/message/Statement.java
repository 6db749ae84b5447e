package com.seldelio.ussdx.message;

public final class Statement {

    private Transaction transaction;
    private Account account;

    public Statement(byte[] data) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.STATEMENT);
        TlvMap blocks = com.seldelio.ussdx.Utils.readWideBlocks(data);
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
