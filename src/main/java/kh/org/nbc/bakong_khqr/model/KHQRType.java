package kh.org.nbc.bakong_khqr.model;

/**
 * Point of initiation method (tag 01): a static code has no amount, a dynamic one has.
 */
public enum KHQRType {
    /**
     * encode picks "11" for a zero amount and "12" for 100, as the tests show.
     */
    STATIC("11"),
    DYNAMIC("12");

    private final String type;

    KHQRType(final String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
