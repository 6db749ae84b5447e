/*
 * Holds an account record decoded from a fixed-layout byte block and carries it between Android
 * components as a Parcelable. The byte constructor reads a status byte first. A non-zero status
 * yields an empty label and zero length. Otherwise it reads the remaining fixed fields and a
 * length-prefixed label. Parcel writing and reading use the same field order, label first.
 */
package com.seldelio.ussdx.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldelio.ussdx.Utils;

public final class Account implements Parcelable {

    private byte status;
    private byte flags;
    private byte sequence;
    private byte count;
    private byte amount;
    private byte length;
    private String label;

    public static final Parcelable.Creator CREATOR = new AccountCreator();

    public Account(Parcel parcel) {
        super();
        this.label = parcel.readString();
        this.status = parcel.readByte();
        this.flags = parcel.readByte();
        this.sequence = parcel.readByte();
        this.count = parcel.readByte();
        this.amount = parcel.readByte();
        this.length = parcel.readByte();
    }

    /**
     * Offsets come from Tags. When status is non-zero, sequence, count and amount keep their
     * default of 0. When status is 0, data must hold six bytes plus length label bytes; for
     * example, length 3 reads the label from offsets 6 to 8.
     */
    public Account(byte[] data) {
        super();
        this.status = data[Tags.STATUS_INDEX];
        this.flags = data[Tags.FLAGS_INDEX];
        if (this.status != 0) {
            this.label = "";
            this.length = 0;
        } else {
            this.sequence = data[Tags.SEQUENCE_INDEX];
            this.count = data[Tags.COUNT_INDEX];
            this.amount = data[Tags.AMOUNT_INDEX];
            this.length = data[Tags.LENGTH_INDEX];
            byte nameBytes[] = Utils.subArray(data,Tags.LABEL_INDEX,this.length);
            this.label = Utils.bytesToString(nameBytes);
        }
    }

    public byte getStatus() {
        return this.status;
    }

    public byte getAmount() {
        return this.amount;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int use) {
        dest.writeString(label);
        dest.writeByte(this.status);
        dest.writeByte(this.flags);
        dest.writeByte(this.sequence);
        dest.writeByte(this.count);
        dest.writeByte(this.amount);
        dest.writeByte(this.length);
    }
}
