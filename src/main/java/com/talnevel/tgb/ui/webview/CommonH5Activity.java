/*
 * Web activity whose page address comes from intent extras: readIntentExtras resolves a
 * WebViewFunction to a base URL through H5UrlProvider and appends the org id as a query parameter,
 * and getUrl hands that to the base class, falling back to an empty string when no function was
 * supplied.
 */
package com.talnevel.tgb.ui.webview;

import com.talnevel.tgb.ui.base.BaseWebActivity;

public final class CommonH5Activity extends BaseWebActivity {

    /**
     * Exposes the extra key names and log tag so callers can build an intent with keys matching
     * what readIntentExtras reads.
     */
    public static final Companion Companion;
    private static final String TAG;
    private static final String ORG_ID_KEY;
    private static final String URL_KEY;

    static {
        TAG = "CommonH5Activity";
        ORG_ID_KEY = "org_id";
        URL_KEY = "url";
        Companion = new Companion();
    }

    private String pageUrl;
    private String orgId;
    private WebViewFunction pageType;

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();

        if (getIntent() != null) {
            // The extra under URL_KEY holds a WebViewFunction, not URL text; a missing org id is
            // appended as the text null, giving base + "?orgId=null".
            pageType = (WebViewFunction) getIntent().getSerializableExtra(URL_KEY);
            orgId = getIntent().getStringExtra(ORG_ID_KEY);
            if (pageType != null) {
                StringBuilder builder = new StringBuilder();
                pageUrl = builder.append(H5UrlProvider.INSTANCE.getUrl(pageType))
                        .append("?orgId=")
                        .append(orgId)
                        .toString();
                com.common.log.Logger.debug(TAG, "[initBundleData] pageUrl = " + pageUrl);
            }
        }
    }

    @Override
    public String getUrl() {
        return pageUrl != null ? pageUrl : "";
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getTag() {
            return CommonH5Activity.TAG;
        }

        public final String getUrlKey() {
            return CommonH5Activity.URL_KEY;
        }

        public final String getOrgIdKey() {
            return CommonH5Activity.ORG_ID_KEY;
        }

    }

}
