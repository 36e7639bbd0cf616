/*
 * Hosts ServiceFragment and checks the income header and two of the four statistics pages in its
 * ViewPager, fed by three serve endpoints. Each page is reached by asking the pager's adapter for
 * the fragment at an index and reading its content view. Amounts show with two decimals and
 * thousands separators, counts as sent, and day values with a leading +.
 */
package com.talnevel.tgb.ui.main.service;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static com.talnevel.tgb.ui.main.TabsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service tab: month income and yesterday's earnings of the stand-in over the four statistics pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void showsTheMonthIncomeAndTheStatisticsPages() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        reply("serve/selectTradeStat", "{\"monthAll\":\"12345.6\",\"dayAll\":\"88\",\"monthMine\":\"2345.6\",\"dayMine\":\"8\",\"monthChild\":\"10000\",\"dayChild\":\"80\"}");
        reply("serve/selectShopStat", "{\"allNum\":\"41\",\"monthAddAllNum\":\"3\",\"mine\":\"11\",\"monthAddMine\":\"1\",\"child\":\"30\",\"monthAddChild\":\"2\"}");
        // currMonthIncome 2048.5 shows as 2048.50 in the header, while the trade page shows
        // 12345.6 as 12,345.60.
        reply("serve/selectServeInfo", "{\"income\":\"900.00\",\"currMonthIncome\":\"2048.5\",\"yesterdayProfit\":\"16.2\"}");

        ServiceFragment service = TabsTestSupport.host(ServiceFragment.Companion.newInstance(true));
        View root = service.getContentView();
        TextView income = root.findViewById(R.id.tvMyIncome);
        StandIn.await(() -> "2048.50".contentEquals(income.getText()));

        // yesterdayProfit 16.2 appears as +16.20 after the label text.
        assertEquals("昨日总收益（元） +16.20", text(root, R.id.tvLastMonthEarnings));
        TabLayout tabs = root.findViewById(R.id.serviceTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("交易额", tabs.getTabAt(0).getText().toString());
        // each page shows its own statistics: the trade amounts on the first, the merchant counts on the fourth
        ViewPager pages = root.findViewById(R.id.serviceViewPager);
        // Index 0 is the trade page; its values are awaited below because they come from a
        // separate reply.
        View trade = ((StatisticalTradingFragment) pages.getAdapter().instantiateItem(pages, 0)).getContentView();
        assertEquals("本月交易总金额", text(trade, R.id.tv1));
        // monthAll 12345.6 gives 12,345.60, dayAll 88 gives +88.00, monthMine gives tv7 and
        // monthChild gives tv8.
        StandIn.await(() -> "12,345.60".equals(text(trade, R.id.tv3)));
        assertEquals("+88.00", text(trade, R.id.tv4));
        assertEquals("2,345.60", text(trade, R.id.tv7));
        assertEquals("10,000.00", text(trade, R.id.tv8));
        assertTrue(TabsTestSupport.sent("serve/selectTradeStat").contains(TabsTestSupport.ORG_ID));
        // The fourth page is made current, without animation, before its fragment is fetched and
        // read.
        pages.setCurrentItem(3, false);
        View shops = ((StatisticalTradingFragment) pages.getAdapter().instantiateItem(pages, 3)).getContentView();
        // allNum 41 and child 30 show as sent; monthAddAllNum 3 gets a + but no decimals.
        StandIn.await(() -> "41".equals(text(shops, R.id.tv3)));
        assertEquals("+3", text(shops, R.id.tv4));
        assertEquals("30", text(shops, R.id.tv8));
    }
}
