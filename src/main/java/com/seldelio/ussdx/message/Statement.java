package com.seldelio.ussdx.message;

public final class Statement {

    private Transaction transaction;
    private Account account;

    public Statement(byte[] data) {
        android.arch.lifecycle.b.a(data, Tags.TagQ);
        TlvMap blocks = android.arch.lifecycle.b.f(data);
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
