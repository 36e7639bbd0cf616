package com.talnevel.tgb.constant;

/**
 * @Description: session管理
 * @packageName: com.talnevel.tgb.constant
 */
public final class AuthSession {
    /**
     * session
     */
    private static String sessionKey;
    /**
     * token
     */
    private static String accessToken = "";
    private static String clientName = "";
    private static String pushToken = "";
    private static String clientVersion = "";

    private static String appKey = "YOUR_APP_KEY";
    private static String odName = "qsj";
    /**
     * 退出标签
     */
    private static boolean forceLogout;

    /**
     * All state is static, so it is shared process-wide and outlives any one screen; INSTANCE only
     * gives access to it.
     */
    public static final AuthSession INSTANCE = new AuthSession();

    private AuthSession() {
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setAccessToken(String accessToken) {
        AuthSession.accessToken = accessToken;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setClientName(String clientName) {
        AuthSession.clientName = clientName;
    }

    public final String getClientName() {
        return clientName;
    }

    public final void setClientVersion(String clientVersion) {
        AuthSession.clientVersion = clientVersion;
    }

    public final String getClientVersion() {
        return clientVersion;
    }

    public final String getOdName() {
        return odName;
    }

    public final boolean isForceLogout() {
        return forceLogout;
    }

    public final void setForceLogout(boolean forceLogout) {
        AuthSession.forceLogout = forceLogout;
    }
    /**
     * Clears the token, session key and push token only. Client name, client version and
     * forceLogout keep their values; UserProfile resets forceLogout on the next login.
     */
    public final void release() {
        accessToken = "";
        sessionKey = null;
        pushToken = "";
    }

    public final void setPushToken(String token) {
        pushToken = token;
    }

    public final String getPushToken() {
        return pushToken;
    }

}
