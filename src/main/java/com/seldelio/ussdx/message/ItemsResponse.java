package com.seldelio.ussdx.message;

import java.util.Vector;

public final class ItemsResponse {

    private Transaction transaction;
    private Vector items;

    public ItemsResponse(byte[] data) {
        com.seldelio.ussdx.Utils.checkType(data, Tags.ITEMS);
        TlvMap blocks = com.seldelio.ussdx.Utils.readWideBlocks(data);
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
