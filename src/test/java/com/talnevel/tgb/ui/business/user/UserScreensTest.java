/*
 * Covers three user screens with canned endpoint replies: the push settings list and its switch
 * for each category, the message centre's tabs and its link to those settings, and the monthly
 * turnover figures passed in through intent extras. Before acting, each network test records how
 * many request bodies an endpoint already has and then waits for that count to grow, so requests
 * from earlier tests do not satisfy the checks.
 */
package com.talnevel.tgb.ui.business.user;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.ui.business.user.message.MessageNewActivity;
import com.talnevel.tgb.ui.business.user.message.setting.MessageSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** User pages: push settings and this month's turnover. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        BizTestSupport.loginAs("u-1", "org-1");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void pushSettingsListTheCategoriesAndAToggleSendsTheNewStatus() throws Exception {
        StandIn.reply("pushManager/selectPushMessageManagerList", BizTestSupport.ok(
                "[{\"pushMessageManagerId\":\"pm-1\",\"pushStatus\":\"1\",\"typeName\":\"交易通知\"},"
                        + "{\"pushMessageManagerId\":\"pm-2\",\"pushStatus\":\"0\",\"typeName\":\"活动通知\"}]",
                "{\"pageNumber\":0,\"pageSize\":20,\"totalPages\":1,\"totalElements\":2}"));
        StandIn.reply("pushManager/updateStatus", BizTestSupport.ok("null", null));
        int before = StandIn.bodies("pushManager/updateStatus").size();
        MessageSettingActivity screen = Screens.open(MessageSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.rlBeingPushed);
        // The adapter holds two items only after the list reply is parsed, so this also waits for
        // the request to finish.
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // Reads the page object of the last list request to confirm that the first load asks for
        // page 0.
        assertEquals(0, new JsonParser().parse(StandIn.bodies("pushManager/selectPushMessageManagerList").get(
                StandIn.bodies("pushManager/selectPushMessageManagerList").size() - 1)).getAsJsonObject()
                .getAsJsonObject("page").get("pageNumber").getAsInt());

        // Robolectric does not lay out views on its own. Without this measure and layout the list
        // has no bound view holders, and the lookup below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        SwitchCompat first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.svPush);
        // The first entry's pushStatus of "1" shows as checked, so one click should flip it to
        // "0".
        assertTrue(first.isChecked());
        first.performClick();
        // Waits for exactly one more update request than existed before the screen opened.
        StandIn.await(() -> StandIn.bodies("pushManager/updateStatus").size() == before + 1);

        JsonObject sent = lastData("pushManager/updateStatus");
        assertEquals("pm-1", sent.get("pushMessageManagerId").getAsString());
        assertEquals("0", sent.get("pushStatus").getAsString());
        // The sent status "0" and the unchecked switch both reflect the flip from the initial "1".
        assertFalse(first.isChecked());
    }

    @Test
    public void theMessageCentreShowsTheTimelyTabFirstAndItsIconOpensThePushSettings() throws Exception {
        StandIn.reply("push/findPushList", BizTestSupport.ok(
                "[{\"pushMessageLogId\":\"p-1\",\"content\":\"Terminal bound\",\"contentTitle\":\"t\",\"titleType\":\"1\","
                        + "\"createTime\":\"2024-05-01\",\"readStatus\":\"0\"}]",
                "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":1}"));
        int before = StandIn.bodies("push/findPushList").size();
        MessageNewActivity centre = Screens.open(MessageNewActivity.class);
        TabLayout tabs = centre.findViewById(R.id.messageTabLayout);
        // The tab count is checked at once, before any reply is awaited, so the tabs do not depend
        // on the list request.
        assertEquals(2, tabs.getTabCount());
        StandIn.await(() -> StandIn.bodies("push/findPushList").size() > before);
        RecyclerView timely = centre.findViewById(R.id.rlTimelyMessageTab);
        // The single pushed entry in the reply must end up in the timely tab's list.
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) timely.getAdapter()).getData().size() == 1);

        centre.findViewById(R.id.ivRight).performClick();
        // The right-hand icon starts the settings screen directly; getNextStartedActivity also
        // removes that intent from the queue.
        Intent settings = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void monthlyTurnoverShowsTheThreeFiguresItIsGiven() {
        // Each figure is passed as a string extra and is expected on screen exactly as given, with
        // no reformatting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthlyTurnoverActivity.class)
                .putExtra("mPos", "1200.00").putExtra("mPosOld", "300.00").putExtra("dPos", "50.00");
        MonthlyTurnoverActivity screen = Screens.open(MonthlyTurnoverActivity.class, intent);
        assertEquals("1200.00", ((TextView) screen.findViewById(R.id.tvMPos)).getText().toString());
        assertEquals("300.00", ((TextView) screen.findViewById(R.id.tvMPosOld)).getText().toString());
        assertEquals("50.00", ((TextView) screen.findViewById(R.id.tvDPos)).getText().toString());
    }
}
