package com.seldelio.ussdx.message;

public final class Tags {

    public static final Byte TagA = new Byte((byte)128);
    public static final Byte TagB = new Byte((byte)9);
    public static final Byte TagC = new Byte((byte)1);
    public static final Byte TagD = new Byte((byte)2);
    public static final Byte TagE = new Byte((byte)3);
    public static final Byte TagF = new Byte((byte)4);
    public static final Byte TagG = new Byte((byte)7);
    public static final Byte TagH = new Byte((byte)8);
    public static final Byte TagI = new Byte((byte)11);
    public static final Byte TagL = new Byte((byte)5);
    public static final Byte TagM = new Byte((byte)14);
    public static final Byte TagN = new Byte((byte)64);
    public static final Byte TagO = new Byte((byte)65);
    public static final Byte TagQ = new Byte((byte)67);
    public static final Byte TagR = new Byte((byte)68);
    public static final Byte TagS = new Byte((byte) 1);
    public static final Byte TagT = new Byte((byte) 2);
    public static final Byte TagU = new Byte((byte) 3);
    public static final Byte TagV = new Byte((byte) 4);
    public static final Byte TagW = new Byte((byte) 5);
    public static final Byte TagX = new Byte((byte) 6);
    public static final Byte TagY = new Byte((byte) 7);
    public static final Byte TagZ = new Byte((byte) 8);
    public static final Byte TagAD = new Byte((byte)13);
    public static final Byte TagAE = new Byte((byte)14);
    public static final Byte TagAF = new Byte((byte)15);
    public static final Byte TagAG = new Byte((byte)30);
    public static final Byte TagAH = new Byte((byte)42);
    public static final Byte TagAI = new Byte((byte)31);

    public static final Byte SESSION_KEY_REPLY = new Byte((byte)12);
    public static final Byte SUMMARY = TagO;
    public static final Byte RESPONSE = TagR;
    public static final Byte STATUS = new Byte((byte)10);
    public static final Byte CREDENTIAL = TagC;
    public static final Byte LABEL = TagF;
    public static final Byte STATEMENT = TagQ;
    public static final Byte RECEIPT = TagM;
    public static final Byte CONNECT = TagAD;
    public static final Byte ABORT = TagG;
    public static final Byte SESSION_REQUEST = TagE;

    public static final Byte KIND_INDEX = new Byte((byte)0);
    public static final Byte SUBTYPE_INDEX = new Byte((byte)1);
    public static final Byte VERSION_INDEX = new Byte((byte)2);
    public static final Byte SIZE_INDEX = new Byte((byte)3); // size of data
    public static final Byte DATA_INDEX = new Byte((byte)4); // first byte of data
    public static final Byte STATUS_INDEX = new Byte((byte)0);
    public static final Byte FLAGS_INDEX = new Byte((byte)1);
    public static final Byte SEQUENCE_INDEX = new Byte((byte)2);
    public static final Byte COUNT_INDEX = new Byte((byte)3);
    public static final Byte AMOUNT_INDEX = new Byte((byte)4);
    public static final Byte LENGTH_INDEX = new Byte((byte)5);
    public static final Byte LABEL_INDEX = new Byte((byte)6);
    public static final Byte FLAG_FIRST = new Byte((byte)0);
    public static final Byte FLAG_SECOND = new Byte((byte)1);
    public static final Byte FLAG_THIRD = new Byte((byte)2);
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

    // values that have no named constant
    static {
        Byte.valueOf((byte) 10);
        Byte.valueOf((byte) 12);
        Byte.valueOf((byte) 13);
        Byte.valueOf((byte) 66);
        Byte.valueOf((byte) 9);
        Byte.valueOf((byte) 11);
        Byte.valueOf((byte) 12);
        Byte.valueOf((byte) 32);
        Byte.valueOf((byte) 33);
        Byte.valueOf((byte) 1);
        Byte.valueOf((byte) 2);
        Byte.valueOf((byte) 3);
        Byte.valueOf((byte) 4);
        Byte.valueOf((byte) 2);
        Byte.valueOf((byte) 4);
        Byte.valueOf((byte) 7);
        Byte.valueOf((byte) 3);
    }
}
