/*
 * Decodes a transaction header and passes it between Android components as a Parcelable. The
 * header holds three single-byte fields, an unsigned size byte and that many memo bytes. Parcel
 * writing and reading use the same field order.
 */
package com.seldelio.ussdx.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldelio.ussdx.Utils;

public final class Transaction implements Parcelable {

    private byte kind;
    private byte subtype;
    private byte version;
    private int amount;
    private String memo;

    public static final Parcelable.Creator CREATOR = new TransactionCreator();

    public Transaction(Parcel parcel) {
        super();
        this.kind = parcel.readByte();
        this.subtype = parcel.readByte();
        this.version = parcel.readByte();
        this.amount = parcel.readInt();
        this.memo = parcel.readString();
    }

    public Transaction(byte[] data) {
        super();
        this.kind = data[Tags.KIND_INDEX];
        this.subtype = data[Tags.SUBTYPE_INDEX];
        this.version = data[Tags.VERSION_INDEX];
        // The size byte is masked to 0–255, so 0xC8 gives amount 200 rather than -56, and 200 memo
        // bytes are read from offset 4.
        this.amount = data[Tags.SIZE_INDEX] & 0xff;;
        byte memoBytes[] = Utils.subArray(data,Tags.DATA_INDEX,this.amount);
        this.memo = Utils.bytesToString(memoBytes);
    }

    public byte getSubtype() {
        return this.subtype;
    }

    public byte getVersion() {
        return this.version;
    }

    public String getMemo() {
        return this.memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int use) {
        dest.writeByte(this.kind);
        dest.writeByte(this.subtype);
        dest.writeByte(this.version);
        dest.writeInt(this.amount);
        dest.writeString(this.memo);
    }
}
