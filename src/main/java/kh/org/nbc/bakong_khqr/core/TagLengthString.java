package kh.org.nbc.bakong_khqr.core;

import java.io.Serializable;

/**
 * One tag-length-value field of a KHQR string. The length is the value's String.length(), the
 * same unit KHQRValidation counts its limits in.
 */
public class TagLengthString implements Serializable {
    private final String tag;
    private final String value;

    /**
     * There is no null check. A null value fails later in getLength or toString.
     */
    public TagLengthString(final String tag, final String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    /**
     * The length is counted in UTF-16 chars, not bytes, so a Khmer name counts its characters.
     */
    public int getLength() {
        return value.length();
    }

    /**
     * The tag, the length as two digits, then the value: tag "00" with value "01" gives "000201".
     */
    @Override
    public String toString() {
        // %02d pads but never cuts, so a value of 100 chars or more gives three length digits.
        return tag + String.format("%02d", getLength()) + value;
    }
}
