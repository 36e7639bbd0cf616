/*
 * Drives MainHomeFragment through host(), the way the main pager shows a tab page, with setUp
 * registering a reply for each home endpoint before each test. The first test waits for the
 * headline, posts a CODE_REFRESH_USER_INFO event so the fragment rereads the cached user, then
 * waits for the shop and activity lists and for new profit and status requests carrying ORG_ID.
 * The second adds a latestTrack reply, clicks the logistics link and reads the intent started for
 * LogisticsActivity. Views beyond the fragment's content view are looked up through the activity's
 * window.
 */
package com.talnevel.tgb.ui.main.home;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static com.talnevel.tgb.ui.main.TabsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;
import com.talnevel.tgb.ui.main.money.LogisticsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home tab: headline, agent name, terminal shops and activities of the stand-in, and the logistics link. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        // StandIn.start() must come before any reply; cacheUser provides the ORG_ID that the
        // request bodies are checked for.
        StandIn.start();
        TabsTestSupport.cacheUser();
        reply("activity/selectHeadline", "[{\"msgContent\":\"新机具上线\",\"url\":\"https://h5.example.test/news\"}]");
        reply("bannerManage/selectBanners", "[{\"imgUrl\":\"https://img.example.test/b1.png\",\"linkUrl\":\"https://h5.example.test/b1\"}]");
        // Two devices here, so the shop list must settle at exactly two items.
        reply("device/findDeviceList", "[{\"deviceTypeExtendId\":3,\"deviceTypeName\":\"押金机具（KS02）\",\"devicePrice\":100.0,"
                + "\"storehouse\":321,\"pictureUrl\":\"\",\"dataStatus\":\"1\"},{\"deviceTypeExtendId\":4,\"deviceTypeName\":\"电签\","
                + "\"devicePrice\":99.0,\"storehouse\":12,\"pictureUrl\":\"\",\"dataStatus\":\"1\"}]");
        reply("activityArea/selectActivityAreas", "[{\"imgUrl\":\"https://img.example.test/a1.png\",\"linkUrl\":\"https://h5.example.test/a1\"}]");
        reply("user/profit/recentProfit", "{\"tradeProfitTotal\":\"8.00\",\"activityProfitTotal\":\"2.00\",\"profits\":[]}");
        reply("agentSpecTreatment/queryStatus", "{\"isSepOrg\":\"01\",\"activityState\":\"01\"}");
    }

    @Test
    public void showsTheHeadlineTheAgentAndTheShopsAndActivities() throws Exception {
        // Counting bodies before hosting lets the waits below end on a request this fragment sent,
        // not on any body already stored.
        int profitsBefore = StandIn.bodies("user/profit/recentProfit").size();
        int statusBefore = StandIn.bodies("agentSpecTreatment/queryStatus").size();
        MainHomeFragment home = TabsTestSupport.host(MainHomeFragment.Companion.newInstance(false));
        View root = home.getContentView();
        TextView broadcast = root.findViewById(R.id.tvMainHomeBroadcast);
        StandIn.await(() -> "新机具上线".contentEquals(broadcast.getText()));

        // The name label is read right after the post with no wait, so the fragment must handle
        // the event before post returns.
        EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_USER_INFO, null, null));
        // The expected text is orgName from cacheUser, not userName.
        assertEquals("七号机构", text(root, R.id.tvMainHomeName));

        // The lists are searched in the whole window, not only in the fragment's content view.
        View page = home.getActivity().getWindow().getDecorView();
        RecyclerView shops = page.findViewById(R.id.rvMainHomeShop);
        RecyclerView activities = page.findViewById(R.id.rvMainHomeActivity);
        // The 2 matches the two devices of findDeviceList, the 1 the single activity area.
        StandIn.await(() -> shops.getAdapter().getItemCount() == 2 && activities.getAdapter().getItemCount() == 1);
        StandIn.await(() -> StandIn.bodies("user/profit/recentProfit").size() > profitsBefore);
        assertTrue(TabsTestSupport.sent("user/profit/recentProfit").contains(TabsTestSupport.ORG_ID));
        StandIn.await(() -> StandIn.bodies("agentSpecTreatment/queryStatus").size() > statusBefore);
        assertTrue(TabsTestSupport.sent("agentSpecTreatment/queryStatus").contains(TabsTestSupport.ORG_ID));
    }

    @Test
    public void logisticsLinkOpensTheCardsWithTheLatestTracks() throws Exception {
        // One track in the reply, so the started intent must carry a list of exactly one.
        reply("logistics/latestTrack", "[{\"agentOrderId\":\"A1\",\"deviceTypeName\":\"电签\",\"courierCompany\":\"顺丰\","
                + "\"lastResult\":{\"nu\":\"SF100\",\"state\":\"3\",\"data\":[]}}]");
        MainHomeFragment home = TabsTestSupport.host(MainHomeFragment.Companion.newInstance(false));
        // The link is waited for because it may not exist yet right after host().
        StandIn.await(() -> home.getActivity().findViewById(R.id.tvLogistics) != null);
        View logistics = home.getActivity().findViewById(R.id.tvLogistics);
        assertEquals(View.VISIBLE, logistics.getVisibility());

        logistics.performClick();

        // started() skips any other started activities until one for LogisticsActivity appears.
        Intent started = TabsTestSupport.started(home.getActivity(), LogisticsActivity.class);
        assertEquals(1, started.getParcelableArrayListExtra(LogisticsActivity.extras.getKeyData()).size());
    }
}
