/*
 * Caches the current user's name, avatar and nickname, and fills them together with the session
 * token from a login or user-info response. Both update methods follow the same order and tag
 * crash reports with the username. release empties the profile but leaves AuthSession untouched.
 */
package com.talnevel.tgb.constant;

import com.tencent.bugly.crashreport.CrashReport;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.LoginResponse;

/**
 * @Description: 用户信息
 * @packageName: com.talnevel.tgb.constant
 */
public final class UserProfile {

    private static String username = "";
    private static String userImg = "";
    private static String nickname = "";

    public static final UserProfile INSTANCE = new UserProfile();

    private UserProfile() {
    }

    public static final void setUsername(String username) {
        UserProfile.username = username;
    }

    public static final String getUsername() {
        return username;
    }

    /**
     * Meta supplies the token and username and must be non-null; result may be null, and then the
     * avatar and nickname become null rather than empty.
     */
    public static final void updateFromLogin(CommonResponse<LoginResponse> resp) {
        AuthSession.INSTANCE.setAccessToken(resp.getMeta().getAccessToken());
        AuthSession.INSTANCE.setForceLogout(false);
        username = resp.getMeta().getUsername();
        LoginResponse result = resp.getResult();
        userImg = result != null ? result.getUserImg() : null;
        result = resp.getResult();
        nickname = result != null ? result.getNickname() : null;
        // Runs after username is assigned, so the crash reporter gets the new value.
        CrashReport.setUserId(username);
    }

    public static final void updateFromUserInfo(CommonResponse<UserInfo> resp) {
        AuthSession.INSTANCE.setAccessToken(resp.getMeta().getAccessToken());
        AuthSession.INSTANCE.setForceLogout(false);
        username = resp.getMeta().getUsername();
        UserInfo result = resp.getResult();
        userImg = result != null ? result.getPic() : null;
        result = resp.getResult();
        nickname = result != null ? result.getNickName() : null;
        CrashReport.setUserId(username);
    }

    public static final void release() {
        username = "";
        userImg = null;
        nickname = "";
    }
}
