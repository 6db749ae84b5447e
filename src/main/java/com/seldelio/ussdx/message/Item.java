/*
 * Decodes the items block into Item objects and passes each item between Android components as a
 * Parcelable. Each item is a length-prefixed record holding three length-prefixed texts. parseList
 * walks the block and hands each record to the private byte constructor. That constructor reads
 * offsets from Tags relative to a running pointer, which it advances past each text.
 */
package com.seldelio.ussdx.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldelio.ussdx.Utils;

import java.util.Vector;

public final class Item implements Parcelable {

    private byte kind;
    private byte version;
    private byte count;
    private String title;
    private byte code;
    private byte extra;
    private String name;
    private byte level;
    private String description;

    public static final Parcelable.Creator CREATOR = new ItemCreator();

    /**
     * Layout: kind, version, count, count title bytes, code, extra, extra name bytes, level, then
     * level description bytes. Example with count 2 and extra 3: the title is at 3–4 and ptr
     * becomes 5, so code is at 5, extra at 6 and the name at 7–9. ptr then becomes 5+2+3=10, so
     * level is at 10 and the description starts at 11.
     */
    private Item(byte[] data) {
        this.kind = data[Tags.ITEM_KIND_INDEX];
        this.version = data[Tags.ITEM_VERSION_INDEX];
        this.count = data[Tags.ITEM_COUNT_INDEX];
        byte titleBytes[] = Utils.subArray(data,Tags.ITEM_TITLE_INDEX,this.count);
        this.title = Utils.bytesToString(titleBytes);
        int ptr = Tags.ITEM_TITLE_INDEX + this.count;
        this.code = data[Tags.ITEM_CODE_INDEX + ptr];
        this.extra = data[Tags.ITEM_EXTRA_INDEX + ptr];
        byte nameBytes[] = Utils.subArray(data, Tags.ITEM_NAME_INDEX + ptr,this.extra);
        this.name = Utils.bytesToString(nameBytes);
        ptr += Tags.ITEM_NAME_INDEX + this.extra;
        this.level = data[Tags.ITEM_LEVEL_INDEX + ptr];
        byte itemBytes[] = Utils.subArray(data,Tags.ITEM_DESCRIPTION_INDEX + ptr,this.level);
        this.description = Utils.bytesToString(itemBytes);
    }

    /**
     * Each record is preceded by an unsigned length byte; a byte 05 followed by five bytes yields
     * one Item. The loop ends when ptr reaches the end of the block. A length that runs past the
     * end throws from slice.
     */
    public static Vector parseList(byte[] data) {
        Vector items = new Vector();
        ByteBuilder messages = new ByteBuilder(data);
        int ptr = 0;
        int chunkSize = messages.getLength();
        while (ptr < chunkSize) {
            int length = messages.get(ptr) & 0xff;
            ptr++;
            byte current[] = messages.slice(ptr, length);
            Item item = new Item(current);
            items.addElement(item);
            ptr+= length;
        }
        return items;
    }

    public String getTitle() {
        return this.title;
    }

    public byte getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int use) {
        dest.writeByte(this.kind);
        dest.writeByte(this.version);
        dest.writeByte(this.count);
        dest.writeString(this.title);
        dest.writeByte(this.code);
        dest.writeByte(this.extra);
        dest.writeString(this.name);
        dest.writeByte(this.level);
        dest.writeString(this.description);
    }

    public Item(Parcel parcel) {
        super();
        this.kind = parcel.readByte();
        this.version = parcel.readByte();
        this.count = parcel.readByte();
        this.title = parcel.readString();
        this.code = parcel.readByte();
        this.extra = parcel.readByte();
        this.name = parcel.readString();
        this.level = parcel.readByte();
        this.description = parcel.readString();
    }

}
