package com.talnevel.tgb.ui.business.money;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test support for the money screens: a logged-in user, stand-in replies, what the app sent. */
final class Money {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Money() {
    }

    /** Starts the screen (created, started, resumed, visible); {@link #closeAll} destroys it. */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        open.add(controller);
        return controller.get();
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, null);
    }

    /** Destroys the screens a test started, so none stays subscribed to EventBus for the next test. */
    static void closeAll() {
        for (ActivityController<?> controller : open) {
            controller.pause().stop().destroy();
        }
        open.clear();
    }

    /** Caches a logged-in user of org "org-1" (user "user-1") with the given certification status. */
    static void login(String agentCerStatus) {
        String json = "{\"meta\":{\"appKey\":\"k\",\"statusCode\":200},\"result\":{\"userId\":\"user-1\",\"phoneNumber\":\"13800000000\","
                + "\"orgId\":\"org-1\",\"agentCerStatus\":" + (agentCerStatus == null ? "null" : "\"" + agentCerStatus + "\"") + "}}";
        CommonResponse<UserInfo> user = new Gson().fromJson(json, new TypeToken<CommonResponse<UserInfo>>() { }.getType());
        UserInfoCache.setUserInfo(user);
    }

    static void logout() {
        closeAll();
        UserInfoCache.clear();
    }

    /** The stand-in answers the endpoint with a success carrying this result JSON. */
    static void ok(String endpoint, String result) throws Exception {
        StandIn.reply(endpoint, "{\"meta\":{\"appKey\":\"k\",\"statusCode\":200},\"result\":" + result + "}");
    }

    /** A success with a result list and its page (0-based pageNumber). */
    static void page(String endpoint, String list, int pageNumber, int totalPages) throws Exception {
        StandIn.reply(endpoint, "{\"meta\":{\"appKey\":\"k\",\"statusCode\":200},\"result\":" + list
                + ",\"page\":{\"pageNumber\":" + pageNumber + ",\"pageSize\":25,\"totalPages\":" + totalPages + ",\"totalElements\":0}}");
    }

    /** A server-side failure (status code other than 200) with this message. */
    static void fail(String endpoint, String message) throws Exception {
        StandIn.reply(endpoint, "{\"meta\":{\"appKey\":\"k\",\"statusCode\":500},\"message\":{\"code\":\"E1\",\"content\":\""
                + message + "\"},\"result\":null}");
    }

    /** The last request body the app sent to the endpoint (the backend lives as long as the JVM). */
    static JsonObject last(String endpoint) {
        return StandIn.lastBody(endpoint);
    }

    static int count(String endpoint) {
        return StandIn.bodies(endpoint).size();
    }

    /** The list scrolled to its end, then a pull-up on its SmartRefreshLayout (which starts a load-more). */
    static void pullUp(View refreshLayout) {
        ((android.view.ViewGroup) refreshLayout).getChildAt(0).scrollBy(0, 1_000_000);
        long t = SystemClock.uptimeMillis();
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 0, 0));
    }
}
