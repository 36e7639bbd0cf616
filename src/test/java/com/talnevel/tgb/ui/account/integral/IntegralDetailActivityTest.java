/*
 * Caches the sample user and opens the points history screen with the registered records. The
 * first test checks that the request carries the cached orgId and that the second row shows its
 * record's description. The second test loads 60 records into a short list, starts a refresh,
 * scrolls while the refresh is pending, and waits for the list to hold 60 items again.
 */
package com.talnevel.tgb.ui.account.integral;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.AccountTestData;

import org.junit.Before;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 积分明细: the cached org's points history from the backend, in the list. */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
    }

    @Test
    public void showsThePointsHistoryOfTheCachedOrg() throws Exception {
        StandIn.reply("orgScoreDetailList/findScoreDetailListByOrgId", AccountTestData.ok("[{\"orgId\":\"org-1\",\"score\":\"10\","
                + "\"scoreType\":\"1\",\"scoreDate\":\"2019-05-01\",\"scoreDescribe\":\"交易奖励\",\"scoreString\":\"+10\"},"
                + "{\"orgId\":\"org-1\",\"score\":\"5\",\"scoreType\":\"2\",\"scoreDate\":\"2019-05-02\",\"scoreDescribe\":\"购机抵扣\",\"scoreString\":\"-5\"}]"));

        IntegralDetailActivity activity = Screens.open(IntegralDetailActivity.class);
        RecyclerView list = activity.findViewById(R.id.rlIntegralDetailList);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("org-1", lastData("orgScoreDetailList/findScoreDetailListByOrgId").get("orgId").getAsString());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // tvIntegralType shows scoreDescribe; the second child is the second record, 购机抵扣.
        assertEquals("购机抵扣", ((TextView) list.getChildAt(1).findViewById(R.id.tvIntegralType)).getText().toString());
    }

    @Test
    public void aPullToRefreshUnderALongHistoryLeavesTheListScrollable() throws Exception {
        StringBuilder records = new StringBuilder("[");
        // The loop builds 60 identical +1 records, enough to overflow a 200-pixel-high list.
        for (int i = 0; i < 60; i++) {
            records.append(i > 0 ? "," : "").append("{\"orgId\":\"org-1\",\"score\":\"1\",\"scoreType\":\"1\",")
                    .append("\"scoreDate\":\"2019-05-01\",\"scoreDescribe\":\"交易奖励\",\"scoreString\":\"+1\"}");
        }
        StandIn.reply("orgScoreDetailList/findScoreDetailListByOrgId", AccountTestData.ok(records.append(']').toString()));
        IntegralDetailActivity activity = Screens.open(IntegralDetailActivity.class);
        RecyclerView list = activity.findViewById(R.id.rlIntegralDetailList);
        StandIn.await(() -> list.getAdapter().getItemCount() == 60);
        list.measure(0, 0);
        // At 200 pixels high only a few rows fit, so the scroll of 400 pixels below really moves
        // the list.
        list.layout(0, 0, 480, 200);

        // onRefresh is called directly with null as its argument, and the scroll follows at once,
        // while the reload is still in flight.
        activity.onRefresh(null);
        list.scrollBy(0, 400);
        // The test passes if the refresh and the scroll in this order raise nothing and the
        // reloaded list again holds the 60 records.
        StandIn.await(() -> list.getAdapter().getItemCount() == 60);
    }
}
