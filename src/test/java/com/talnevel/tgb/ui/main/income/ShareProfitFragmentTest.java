/*
 * Hosts ShareProfitFragment for relationType 01 and checks that one row view is added per entry of
 * the sevenDays and oneMonths arrays. Choosing the second tab must then send one more request,
 * this time with relationType 02. The single registered reply serves both requests. Bodies are
 * counted before the tab switch, so the wait ends on exactly the new request.
 */
package com.talnevel.tgb.ui.main.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Trade share-profit: one row per type for the last 7 days and for the month; the 大POS tab asks again for "02". */
@RunWith(RobolectricTestRunner.class)
public class ShareProfitFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void listsTheSevenDayAndMonthRowsAndReloadsForTheOtherPosType() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        TabsTestSupport.reply("trade/selectTradeprofit", "{\"sevenDays\":[{\"type\":\"刷卡\",\"amount\":\"10.00\"},{\"type\":\"云闪付\",\"amount\":\"2.00\"}],"
                + "\"oneMonths\":[{\"type\":\"刷卡\",\"amount\":\"88.00\"}]}");

        // The "01" given here reappears as relationType in the request body checked below.
        ShareProfitFragment fragment = TabsTestSupport.host(ShareProfitFragment.Companion.newInstance("01"));
        View root = fragment.getView();
        LinearLayout week = root.findViewById(R.id.llLast7Days);
        LinearLayout month = root.findViewById(R.id.llCurrentMonth);
        // Two sevenDays entries and one oneMonths entry give 2 and 1 rows.
        StandIn.await(() -> week.getChildCount() == 2 && month.getChildCount() == 1);

        // Rows follow the array order, so the second child is the second sevenDays entry.
        assertEquals("云闪付", ((TextView) week.getChildAt(1).findViewById(R.id.tvType)).getText().toString());
        assertEquals("88.00", ((TextView) month.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        assertTrue(TabsTestSupport.sent("trade/selectTradeprofit").contains("\"relationType\":\"01\""));

        int before = StandIn.bodies("trade/selectTradeprofit").size();
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // before + 1: selecting the tab sends exactly one request.
        StandIn.await(() -> StandIn.bodies("trade/selectTradeprofit").size() == before + 1);
        assertTrue(TabsTestSupport.sent("trade/selectTradeprofit").contains("\"relationType\":\"02\""));
    }
}
