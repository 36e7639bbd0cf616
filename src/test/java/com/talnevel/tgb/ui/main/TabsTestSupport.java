package com.talnevel.tgb.ui.main;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;

import org.robolectric.Robolectric;

import java.io.IOException;

/** Shared set-up of the tab tests: the stand-in's replies, a cached login, a host for one fragment. */
public final class TabsTestSupport {
    public static final String ORG_ID = "org-7";

    private TabsTestSupport() {
    }

    /** The stand-in answers the endpoint with a successful CommonResponse around the result JSON. */
    public static void reply(String endpoint, String resultJson) throws IOException {
        StandIn.reply(endpoint, "{\"meta\":{\"statusCode\":200},\"result\":" + resultJson + "}");
    }

    /** An authenticated agent of ORG_ID in the user cache, as the main screen leaves it after login. */
    public static void cacheUser() {
        String json = "{\"meta\":{\"statusCode\":200},\"result\":{\"userId\":\"u-7\",\"phoneNumber\":\"13800000000\","
                + "\"recommendCode\":\"R7\",\"userName\":\"张三\",\"userType\":\"01\",\"isAuth\":\"1\",\"orgId\":\"" + ORG_ID + "\","
                + "\"orgName\":\"七号机构\",\"agentCerStatus\":\"00\",\"balance\":\"12.50\",\"hasMsg\":0,\"isLogistics\":\"1\"}}";
        CommonResponse<UserInfo> user = new Gson().fromJson(json, new TypeToken<CommonResponse<UserInfo>>() { }.getType());
        UserInfoCache.setUserInfo(user);
    }

    /** Adds the fragment to a plain activity of the app's theme, as a tab page outside the pager. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The last body the app sent to the endpoint. */
    public static String sent(String endpoint) {
        java.util.List<String> bodies = StandIn.bodies(endpoint);
        if (bodies.isEmpty()) {
            throw new AssertionError("nothing sent to " + endpoint);
        }
        return bodies.get(bodies.size() - 1);
    }

    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
