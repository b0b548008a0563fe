package kh.org.nbc.bakong_khqr.model;

/**
 * The app that asks for a deep link: its name, icon and the link back into it.
 */
public class SourceInfo {
    private final String appName;
    private final String appIconUrl;
    private final String appDeepLinkCallback;

    /**
     * Either the whole SourceInfo is null, or all three fields must be given. A null icon URL
     * alone is refused with code 14. The fields are sent under these same key names.
     */
    public SourceInfo(final String appName, final String appIconUrl, final String appDeepLinkCallback) {
        this.appName = appName;
        this.appIconUrl = appIconUrl;
        this.appDeepLinkCallback = appDeepLinkCallback;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppDeepLinkCallback() {
        return appDeepLinkCallback;
    }
}
