package kh.org.nbc.bakong_khqr.model;

/**
 * The short link the deep-link service gave for a code.
 */
public class KHQRDeepLinkData {
    /**
     * On success this is the "shortLink" string of the service's 200 answer; a missing one is
     * refused with code 29.
     */
    private final String shortLink;

    public KHQRDeepLinkData(final String shortLink) {
        this.shortLink = shortLink;
    }

    public String getShortLink() {
        return shortLink;
    }

    @Override
    public String toString() {
        return "KHQRDeepLinkData{shortLink='" + shortLink + "'}";
    }
}
