/*
 * Keeps the signed-in session state in static fields: access token, push token, client name and
 * version, the force-logout flag and the separate-organization flag. UserProfile's update methods
 * write the access token and clear the flag after a login. release clears only the token-related
 * fields and leaves the client details and flags as they are.
 */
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
     * 独立机构标志 isSepOrg（"00" = 独立机构）
     */
    private static String sepOrg;

    /**
     * Only a handle: every member is static, so calls through INSTANCE and through the class reach
     * the same state.
     */
    public static final AuthSession INSTANCE = new AuthSession();

    private AuthSession() {
    }

    public static final String getAppKey() {
        return appKey;
    }

    public static final void setAccessToken(String accessToken) {
        AuthSession.accessToken = accessToken;
    }

    public static final String getAccessToken() {
        return accessToken;
    }

    public static final void setClientName(String clientName) {
        AuthSession.clientName = clientName;
    }

    public static final String getClientName() {
        return clientName;
    }

    public static final void setClientVersion(String clientVersion) {
        AuthSession.clientVersion = clientVersion;
    }

    public static final String getClientVersion() {
        return clientVersion;
    }

    public static final String getOdName() {
        return odName;
    }

    public static final boolean isForceLogout() {
        return forceLogout;
    }

    public static final void setForceLogout(boolean forceLogout) {
        AuthSession.forceLogout = forceLogout;
    }
    /**
     * Access and push tokens go back to empty strings rather than null, so their getters return
     * empty strings after release; forceLogout is not reset here.
     */
    public static final void release() {
        accessToken = "";
        sessionKey = null;
        pushToken = "";
    }

    public static final void setSepOrg(String sepOrg) {
        AuthSession.sepOrg = sepOrg;
    }

    public static final void setPushToken(String token) {
        pushToken = token;
    }

    public static final String getPushToken() {
        return pushToken;
    }

}
