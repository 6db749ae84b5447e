/*
 * Splits a formatted string into three text fields, each preceded by a two-digit decimal length.
 * The string layout is: four leading characters, the first field, one separator character, the
 * second field, another separator, the third field, and three trailing characters. Each skipped
 * character is consumed by a substring call that advances index.
 */
package com.seldelio.ussdx.message;

import java.io.Serializable;

public final class ParsedMessage implements Serializable {

    private String first;
    private String second;
    private String third;

    /**
     * Example: "ABCD03abc%02xy&01z123" gives first "abc", second "xy" and third "z". The string
     * must contain every skipped character, including the three after the third field, or
     * substring throws. A non-numeric length throws NumberFormatException.
     */
    public ParsedMessage(String string) {
        int index = 0;
        string.substring(index, index += 1);
        string.substring(index, index += 1);
        string.substring(index, index += 1);
        string.substring(index, index += 1);
        String  i1 = string.substring(index, index += 2);
        int length1 = Integer.valueOf(i1) + index;
        String first = string.substring(index,length1);
        index = length1;

        if (string.charAt(index) == '%') {
            byte m = Tags.PERCENT_FLAG;
        }
        else if (string.charAt(index) == '&') {
            byte m1 = Tags.AMPERSAND_FLAG;
        }

        string.substring(index, index +=1);
        String i2 = string.substring(index, index += 2);
        int length2 = Integer.valueOf(i2) + index;
        String second = string.substring(index, length2);
        index = length2;

        string.substring(index, index +=1);
        String i3 = string.substring(index, index += 2);
        int length3 = Integer.valueOf(i3) + index;
        String third = string.substring(index, length3);
        index = length3;

        string.substring(index, index +=1);
        string.substring(index, index +=1);
        string.substring(index, index +=1);

        this.first = first;
        this.second = second;
        this.third = third;
    }


    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }

    public String getThird() {
        return this.third;
    }
}
