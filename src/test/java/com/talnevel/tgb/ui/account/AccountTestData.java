package com.talnevel.tgb.ui.account;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;

import org.robolectric.Robolectric;


/** Test data for the account screens: the cached user and the stand-in's replies. */
public final class AccountTestData {
    public static final String USER = "{\"userId\":\"u-1\",\"phoneNumber\":\"13800000000\",\"recommendCode\":\"R01\","
            + "\"userName\":\"张三丰\",\"userType\":\"01\",\"isAuth\":\"1\",\"orgId\":\"org-1\",\"orgName\":\"老店\","
            + "\"identityNo\":\"110101199001011234\",\"bankName\":\"工商银行\",\"bankCardNo\":\"6222020200001234567\","
            + "\"bankBranchName\":\"西单支行\",\"agentCerStatus\":\"01\",\"hasMsg\":0}";

    private AccountTestData() {
    }

    /** Puts the user above (or null) in UserInfoCache, as a login would. */
    public static void cacheUser(String userJson) {
        CommonResponse<UserInfo> response = userJson == null ? null : new Gson().fromJson(ok(userJson),
                new TypeToken<CommonResponse<UserInfo>>() { }.getType());
        UserInfoCache.setUserInfo(response);
    }

    /** Picasso's provider (in the manifest) gives Picasso its context; Robolectric starts providers only on request. */
    public static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.talnevel.tgb.com.squareup.picasso");
    }

    /** A successful CommonResponse around the result JSON. */
    public static String ok(String resultJson) {
        return "{\"meta\":{\"appKey\":\"k\",\"statusCode\":200},\"result\":" + resultJson + "}";
    }

    /** A successful page of a list: page 0 of [totalPages]. */
    public static String page(String listJson, int pageNumber, int totalPages) {
        return "{\"meta\":{\"appKey\":\"k\",\"statusCode\":200},\"result\":" + listJson
                + ",\"page\":{\"pageNumber\":" + pageNumber + ",\"pageSize\":25,\"totalPages\":" + totalPages + ",\"totalElements\":1}}";
    }

    /** A refusal from the server with its message. */
    public static String refused(String message) {
        return "{\"meta\":{\"appKey\":\"k\",\"statusCode\":500},\"message\":{\"code\":\"err.1\",\"content\":\"" + message + "\"}}";
    }

    /** The "data" object of the last request the app sent to an endpoint. */
    public static JsonObject lastData(String endpoint) {
        return StandIn.lastData(endpoint);
    }
}
