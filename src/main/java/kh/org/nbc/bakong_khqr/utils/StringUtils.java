/*
 * Thin pass-throughs to commons-lang3, where blank means null, empty or whitespace only.
 * generateIndividual uses isNotBlank to decide whether an optional sub-field is written.
 */
package kh.org.nbc.bakong_khqr.utils;

/**
 * The blank checks the library uses, handed on to commons-lang3.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(final CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isBlank(cs);
    }

    public static boolean isNotBlank(final CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotBlank(cs);
    }

    /**
     * True only when no argument is blank, so ("a", " ") gives false.
     */
    public static boolean isNoneBlank(final CharSequence... css) {
        return org.apache.commons.lang3.StringUtils.isNoneBlank(css);
    }
}
