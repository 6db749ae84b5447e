/*
 * Parses an items frame using wide blocks. It decodes the header block into a Transaction and the
 * items block into a Vector of Item objects, after the type check against Tags.ITEMS.
 */
package com.seldelio.ussdx.message;

import com.seldelio.ussdx.Utils;

import java.util.Vector;

public final class ItemsResponse {

    private Transaction transaction;
    private Vector items;

    public ItemsResponse(byte[] data) {
        Utils.checkType(data, Tags.ITEMS);
        TlvMap blocks = Utils.readWideBlocks(data);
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
