package kh.org.nbc.bakong_khqr.model;

/**
 * Currencies a KHQR code may carry; the value is the ISO 4217 numeric code tag 53 holds.
 */
public enum KHQRCurrency {
    /**
     * The test shows KHR refusing a fractional amount like 100.5 with code 4.
     */
    KHR("116"),
    USD("840");

    private final String value;

    KHQRCurrency(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
