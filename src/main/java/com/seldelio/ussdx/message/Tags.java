/*
 * Collects the byte constants shared by the message classes. They fall into three groups: frame
 * type codes passed to Utils.messageHeader and Utils.checkType, block tags used as TlvMap keys,
 * and fixed offsets into block payloads. Values repeat across groups, such as 1 for both
 * CREDENTIAL and CODE_BLOCK, so a constant only has meaning in the place its group is used.
 * Constants are boxed Byte objects. Offsets auto-unbox when used as array indices, and block tags
 * match Hashtable keys because Byte equality compares values, not instances.
 */
package com.seldelio.ussdx.message;

public final class Tags {

    /**
     * (byte)128 wraps to -128 in Java's signed byte.
     */
    public static final Byte MARKER = new Byte((byte)128);
    public static final Byte TEXT = new Byte((byte)9);
    public static final Byte CREDENTIAL = new Byte((byte)1);
    public static final Byte AUTH_REQUEST = new Byte((byte)2);
    public static final Byte SESSION_REQUEST = new Byte((byte)3);
    public static final Byte LABEL = new Byte((byte)4);
    public static final Byte ABORT = new Byte((byte)7);
    public static final Byte TagH = new Byte((byte)8);
    public static final Byte TagI = new Byte((byte)11);
    public static final Byte TagL = new Byte((byte)5);
    public static final Byte RECEIPT = new Byte((byte)14);
    public static final Byte ITEMS = new Byte((byte)64);
    public static final Byte SUMMARY = new Byte((byte)65);
    public static final Byte STATEMENT = new Byte((byte)67);
    public static final Byte RESPONSE = new Byte((byte)68);
    /**
     * Block tags, which the parsers pass to TlvMap lookups.
     */
    public static final Byte CODE_BLOCK = new Byte((byte) 1);
    public static final Byte TEXT_BLOCK = new Byte((byte) 2);
    public static final Byte PAYLOAD_BLOCK = new Byte((byte) 3);
    public static final Byte VALUE_BLOCK = new Byte((byte) 4);
    public static final Byte ADDRESS_BLOCK = new Byte((byte) 5);
    public static final Byte VERSION_BLOCK = new Byte((byte) 6);
    public static final Byte DEVICE_ID_BLOCK = new Byte((byte) 7);
    public static final Byte TagZ = new Byte((byte) 8);
    public static final Byte CONNECT = new Byte((byte)13);
    public static final Byte NAME_BLOCK = new Byte((byte)14);
    public static final Byte COUNT_BLOCK = new Byte((byte)15);
    public static final Byte HEADER_BLOCK = new Byte((byte)30);
    public static final Byte ITEMS_BLOCK = new Byte((byte)42);
    public static final Byte FOOTER_BLOCK = new Byte((byte)31);

    public static final Byte SESSION_KEY_REPLY = new Byte((byte)12);
    public static final Byte STATUS = new Byte((byte)10);

    /**
     * Offsets within a header block, used by Transaction and Detail: three single bytes, a size
     * byte, then the data.
     */
    public static final Byte KIND_INDEX = new Byte((byte)0);
    public static final Byte SUBTYPE_INDEX = new Byte((byte)1);
    public static final Byte VERSION_INDEX = new Byte((byte)2);
    public static final Byte SIZE_INDEX = new Byte((byte)3); // size of data
    public static final Byte DATA_INDEX = new Byte((byte)4); // first byte of data
    /**
     * Offsets within an account record, used by Account; the label starts right after the length
     * byte.
     */
    public static final Byte STATUS_INDEX = new Byte((byte)0);
    public static final Byte FLAGS_INDEX = new Byte((byte)1);
    public static final Byte SEQUENCE_INDEX = new Byte((byte)2);
    public static final Byte COUNT_INDEX = new Byte((byte)3);
    public static final Byte AMOUNT_INDEX = new Byte((byte)4);
    public static final Byte LENGTH_INDEX = new Byte((byte)5);
    public static final Byte LABEL_INDEX = new Byte((byte)6);
    /**
     * Item offsets. From ITEM_CODE_INDEX on, each offset is relative to the running pointer that
     * Item advances past each variable-length text.
     */
    public static final Byte ITEM_KIND_INDEX = new Byte((byte)0);
    public static final Byte ITEM_VERSION_INDEX = new Byte((byte)1);
    public static final Byte ITEM_COUNT_INDEX = new Byte((byte)2);
    public static final Byte ITEM_TITLE_INDEX = new Byte((byte)3);
    public static final Byte ITEM_CODE_INDEX = new Byte((byte)0);
    public static final Byte ITEM_EXTRA_INDEX = new Byte((byte)1);
    public static final Byte ITEM_NAME_INDEX = new Byte((byte)2);
    public static final Byte ITEM_LEVEL_INDEX = new Byte((byte)0);
    public static final Byte ITEM_DESCRIPTION_INDEX = new Byte((byte)1);
    public static final Byte PERCENT_FLAG = new Byte((byte)0);
    public static final Byte AMPERSAND_FLAG = new Byte((byte)1);
}
