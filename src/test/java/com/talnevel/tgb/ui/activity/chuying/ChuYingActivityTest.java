/*
 * Covers the ChuYing activity screen, opened with a cached user after StandIn is started. Each
 * join test sets StandIn's reply, clicks join, waits for the result dialog fragment tagged
 * "ChuYingActivity" and reads the text passed to it as its detail argument. The last test hands
 * the JavaScript bridge's token and key getters to a shared check on which pages receive the
 * session.
 */
package com.talnevel.tgb.ui.activity.chuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.widget.dialog.ChuYingStyleDialog;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 雏鹰活动: joining sends the agent's organisation and registration id; a refusal shows the server's reason. */
@RunWith(RobolectricTestRunner.class)
public class ChuYingActivityTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }
    private ChuYingActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        activity = TabsTestSupport.open(ChuYingActivity.class, null);
    }

    private ChuYingStyleDialog awaitDialog() throws InterruptedException {
        // The dialog is added only after the reply arrives, so its tag is polled first.
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ChuYingActivity") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ChuYingActivity");
        return (ChuYingStyleDialog) dialog;
    }

    @Test
    public void joinSendsTheAgentAndShowsTheSuccess() throws Exception {
        // Status 200 with a null result counts as a successful join.
        StandIn.reply("eaglesActivity/joinActivty", "{\"meta\":{\"statusCode\":200},\"result\":null}");
        activity.findViewById(R.id.btnJoin).performClick();

        assertEquals("恭喜您，报名成功！", awaitDialog().getArguments().getString("detail"));
        String sent = TabsTestSupport.sent("eaglesActivity/joinActivty");
        // The join body carries the cached user's organisation, the agent id u-7 and activity type
        // 01.
        assertTrue(sent, sent.contains("\"orgId\":\"" + TabsTestSupport.ORG_ID + "\"")
                && sent.contains("\"agentRegisterUserId\":\"u-7\"") && sent.contains("\"activeType\":\"01\""));
    }

    @Test
    public void refusedJoinShowsTheServersReason() throws Exception {
        // On status 500 the dialog shows the message content from the reply instead of a fixed
        // text.
        StandIn.reply("eaglesActivity/joinActivty", "{\"meta\":{\"statusCode\":500},\"message\":{\"code\":\"err.1010\",\"content\":\"您已参加过该活动\"}}");
        activity.findViewById(R.id.btnJoin).performClick();

        assertEquals("您已参加过该活动", awaitDialog().getArguments().getString("detail"));
    }

    @Test
    public void theRulePageGetsTheSessionAndAPageReachedByALinkDoesNot() {
        WebView web = activity.findViewById(R.id.webView);
        // The bridge is registered on the web view under the name "android".
        ChuYingActivity.JsBridge bridge = (ChuYingActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        TabsTestSupport.assertOnlyOwnPagesGetTheSession(web, H5UrlProvider.getUrl(WebViewFunction.CHUYING_ACTIVITY),
                bridge::getAppToken, bridge::getAppKey);
    }
}
