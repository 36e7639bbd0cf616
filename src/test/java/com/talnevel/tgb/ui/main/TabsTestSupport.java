package com.talnevel.tgb.ui.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Shared set-up of the tab tests: the stand-in's replies, a cached login, a host for one fragment. */
public final class TabsTestSupport {
    public static final String ORG_ID = "org-7";
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private TabsTestSupport() {
    }

    /**
     * Shows ownUrl and then a page on another host in the web view: the page bridge (read through
     * token and key) hands the session to the first only.
     */
    public static void assertOnlyOwnPagesGetTheSession(WebView web, String ownUrl, Supplier<String> token, Supplier<String> key) {
        AuthSession.setAccessToken("token-7");
        try {
            Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, ownUrl, null);
            assertEquals("token-7", token.get());
            Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page.html", null);
            assertEquals("", token.get());
            assertEquals("", key.get());
        } finally {
            AuthSession.setAccessToken("");
        }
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

    /**
     * Picasso takes its context from its ContentProvider, which Robolectric does not install: the
     * tests give it one (once per JVM).
     */
    public static void pictures() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // an earlier test of this JVM set it
        }
    }

    /**
     * Adds the fragment to a plain activity of the app's theme and then shows it, as the main
     * screen's pager shows a tab page (a lazy page builds its view only then).
     */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = open(AppCompatActivity.class, null);
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /**
     * Opens a screen for the test; closeAll() (from @After) destroys it again, so it does not stay
     * on EventBus and take a later test's events.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        pictures();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself may be past these states
            }
        }
        OPEN.clear();
    }

    /** The first activity of the given class that the host started since the last call (waits for it). */
    public static Intent started(Activity host, Class<? extends Activity> target) throws InterruptedException {
        Intent[] found = new Intent[1];
        StandIn.await(() -> {
            Intent next;
            while (found[0] == null && (next = Shadows.shadowOf(host).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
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
