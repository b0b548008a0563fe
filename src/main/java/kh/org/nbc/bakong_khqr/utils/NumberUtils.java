package kh.org.nbc.bakong_khqr.utils;

/**
 * The number check the library uses, handed on to commons-lang3.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * Accepts more than plain decimals, e.g. "0x1F" and "1e3".
     */
    public static boolean isCreatable(final String str) {
        return org.apache.commons.lang3.math.NumberUtils.isCreatable(str);
    }
}
