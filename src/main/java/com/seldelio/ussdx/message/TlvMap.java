/*
 * Maps block tags to TlvValue entries and turns known blocks into typed objects: the header block
 * into a Transaction, the footer block into an Account, and the items block into a Vector of Item.
 * getBytes returns null for an absent tag. getFirstByte, getAccount and getTransaction then fail
 * when they index that null.
 */
package com.seldelio.ussdx.message;

import java.util.Hashtable;
import java.util.Vector;

public final class TlvMap {

    private Hashtable entries;

    public TlvMap() {
        super();
        this.entries =  new Hashtable();
    }

    /**
     * Values must be TlvValue instances, because getBytes casts every entry it reads.
     */
    public final void put(Object obj, Object obj2) {
        this.entries.put(obj,obj2);
    }

    public final byte[] getBytes(Byte index) {
        if (this.entries.containsKey(index)) {
            return ((TlvValue)this.entries.get(index)).getValue();
        }
        return null;
    }

    public final Byte getFirstByte(Byte index) {
        byte data[] = this.getBytes(index);
        return data[0];
    }

    public final Account getAccount() {
        byte data[] = this.getBytes(Tags.FOOTER_BLOCK);
        return new Account(data);
    }

    public final Transaction getTransaction() {
        byte data[] = this.getBytes(Tags.HEADER_BLOCK);
        return new Transaction(data);
    }

    public final Vector getItems() {
        byte data[] = this.getBytes(Tags.ITEMS_BLOCK);
        return Item.parseList(data);
    }
}
