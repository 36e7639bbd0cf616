package com.talnevel.tgb.ui.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.squareup.picasso.PicassoProvider;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the business screen tests: the logged-in user the screens read from the cache. */
public final class BizTestSupport {
    private BizTestSupport() {
    }

    /** Caches a logged-in user with this user id and org id. */
    public static void loginAs(String userId, String orgId) {
        String json = "{\"meta\":{\"statusCode\":200},\"result\":{\"userId\":\"" + userId + "\",\"orgId\":\"" + orgId
                + "\",\"phoneNumber\":\"13800000000\",\"userType\":\"1\",\"isAuth\":\"1\",\"recommendCode\":\"R1\",\"hasMsg\":0,"
                + "\"hasWithdrawPwd\":\"1\"}}";
        CommonResponse<UserInfo> user = new Gson().fromJson(json, new TypeToken<CommonResponse<UserInfo>>() {
        }.getType());
        UserInfoCache.setUserInfo(user);
    }

    /** Picasso takes its context from its ContentProvider, which Robolectric does not install by itself. */
    public static void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
    }

    /** The screen class of this name (it must be in the build). */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String className) {
        try {
            return (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException notBuiltYet) {
            throw new AssertionError(notBuiltYet);
        }
    }

    /** Lays the list out (Robolectric does not), so that its rows are bound. */
    public static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    /** A successful CommonResponse carrying this JSON result (and page, when not null). */
    public static String ok(String resultJson, String pageJson) {
        return "{\"meta\":{\"statusCode\":200},\"result\":" + resultJson + (pageJson == null ? "" : ",\"page\":" + pageJson) + "}";
    }

    /** A refusal from the server with this code and text. */
    public static String refused(String code, String text) {
        return "{\"meta\":{\"statusCode\":500},\"message\":{\"code\":\"" + code + "\",\"content\":\"" + text + "\"}}";
    }
}
