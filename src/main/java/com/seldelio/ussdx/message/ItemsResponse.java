package com.seldelio.ussdx.message;

import java.util.Vector;

public final class ItemsResponse {

    private Transaction transaction;
    private Vector items;

    public ItemsResponse(byte[] data) {
        android.arch.lifecycle.b.a(data, Tags.TagN);
        TlvMap blocks = android.arch.lifecycle.b.f(data);
        transaction = blocks.getTransaction();
        blocks.getAccount();
        this.items = blocks.getItems();
    }

    public Vector getItems() {
        return this.items;
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

}
