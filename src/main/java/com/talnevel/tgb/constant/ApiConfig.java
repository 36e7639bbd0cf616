/*
 * Holds the app's changeable network settings as static fields: base URLs for the host, the API
 * and images, a request timeout, and the status value treated as normal. Setters overwrite the
 * defaults at runtime, so every reader sees whatever was set last.
 */
package com.talnevel.tgb.constant;

/**
 * @Description: API 配置文件
 * @packageName: com.talnevel.tgb.constant
 */
public final class ApiConfig {
    private static String SCHEME = "https";
    private static String HOST_URL = "https://host.example/";
    /**
     * Concatenated once at class load from SCHEME and the host path; setApiUrl replaces the whole
     * string.
     */
    private static String API_URL = SCHEME + "://host.example/wfbs-api/";
    private static String IMAGE_URL = "https://host.example/image/";
    /**
     * Stays 0 until setTimeoutSeconds is called.
     */
    private static int timeoutSeconds;
    private static final int STATUS_NORMAL = 200;

    public static final String getScheme() {
        return SCHEME;
    }

    public static final void setApiUrl(String apiUrl) {
        API_URL = apiUrl;
    }

    public static final String getApiUrl() {
        return API_URL;
    }

    public static final void setHostUrl(String hostUrl) {
        HOST_URL = hostUrl;
    }

    public static final String getHostUrl() {
        return HOST_URL;
    }

    public static final void setImageUrl(String imageUrl) {
        IMAGE_URL = imageUrl;
    }

    public static final String getImageUrl() {
        return IMAGE_URL;
    }

    public static final void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    public static final int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static final int getStatusNormal() {
        return STATUS_NORMAL;
    }
}
