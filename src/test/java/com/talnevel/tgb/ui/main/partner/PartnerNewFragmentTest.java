/*
 * Hosts PartnerNewFragment and checks its two tabs. The first page shows the partner count, and
 * selecting the second page loads the performance figures into its views. The tab strip is found
 * in the fragment's content view, the page views through the activity's window. Each page lookup
 * runs inside the await because the view may not exist yet. The last assert checks the text size
 * of the second tab after it is selected.
 */
package com.talnevel.tgb.ui.main.partner;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Partner tab: 伙伴 shows the partner counts, 业绩 (loaded when chosen) the partners' performance. */
@RunWith(RobolectricTestRunner.class)
public class PartnerNewFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void showsThePartnerCountsAndOnTheSecondTabThePerformance() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        reply("friend/selectFriendAndShopCount", "{\"friendCountTotal\":\"31\",\"shopCountTotal\":\"57\"}");
        reply("friend/selectFriendAchievement", "{\"tradeAmountToday\":\"120.00\",\"tradeAmountMonth\":\"3400.00\",\"tradeAmount\":\"98000.00\","
                + "\"cashbackNumberYestoday\":\"2\",\"cashbckNumber\":\"40\",\"shopAddYestoday\":\"1\",\"shopAddTotal\":\"66\","
                + "\"terminalBindYestoday\":\"3\",\"terminalBindTotal\":\"80\"}");

        PartnerNewFragment partner = TabsTestSupport.host(PartnerNewFragment.Companion.newInstance(true));
        View page = partner.getActivity().getWindow().getDecorView();
        TabLayout tabs = partner.getContentView().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("伙伴", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        StandIn.await(() -> {
            // Looked up again on each poll; null counts as not yet shown.
            TextView sum = page.findViewById(R.id.tvPartnerSum);
            return sum != null && "31".contentEquals(sum.getText());
        });

        // The performance reply is already registered, so selecting the tab is all it takes for
        // the figures to load.
        tabs.getTabAt(1).select();
        StandIn.await(() -> {
            TextView amount = page.findViewById(R.id.tvPartnerAmount);
            return amount != null && "120.00".contentEquals(amount.getText());
        });
        assertEquals("98000.00", TabsTestSupport.text(page, R.id.tvHistoryAmount));
        assertEquals("80", TabsTestSupport.text(page, R.id.tvBindSum));
        // Text size in pixels divided by scaledDensity gives sp: the selected tab must be 24sp,
        // within 0.01.
        assertEquals(24f, ((TextView) tabs.getTabAt(1).getCustomView()).getTextSize() / page.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }
}
