/*
 * Builds the RequestMeta sent with a request: the static createRequestMeta hands off to the single
 * Companion, which stamps the current time and reads app key, access token, client name and
 * version from AuthSession and the username from UserProfile at each call.
 */
package com.talnevel.tgb.util;

import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.entity.common.RequestMeta;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RequestMetaFactory {

    public static final Companion Companion = new Companion();

    /** For Kotlin callers, which cannot reach the Companion field past the nested class of that name. */
    public static RequestMeta createRequestMeta(String transCode) {
        return Companion.createRequestMeta(transCode);
    }

    public static final class Companion {

        private Companion() {
        }

        public final RequestMeta createRequestMeta(String transCode) {
            Locale locale = Locale.CHINA;
            // Uses the device's default time zone; Locale.CHINA only governs locale-dependent
            // formatting.
            String data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date());
            String appKey = AuthSession.INSTANCE.getAppKey();
            String accessToken = AuthSession.INSTANCE.getAccessToken();
            String clientName = AuthSession.INSTANCE.getClientName();
            String clientVersion = AuthSession.INSTANCE.getClientVersion();
            return new RequestMeta(appKey, accessToken, clientName, clientVersion, transCode, data, UserProfile.INSTANCE.getUsername());
        }
    }
}
