package com.talnevel.tgb.ui.main.service;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static com.talnevel.tgb.ui.main.TabsTestSupport.text;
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
        reply("serve/selectServeInfo", "{\"income\":\"900.00\",\"currMonthIncome\":\"2048.5\",\"yesterdayProfit\":\"16.2\"}");

        ServiceFragment service = TabsTestSupport.host(ServiceFragment.Companion.newInstance(true));
        View root = service.getContentView();
        TextView income = root.findViewById(R.id.tvMyIncome);
        StandIn.await(() -> "2048.50".contentEquals(income.getText()));

        assertEquals("昨日总收益（元） +16.20", text(root, R.id.tvLastMonthEarnings));
        TabLayout tabs = root.findViewById(R.id.serviceTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("交易额", tabs.getTabAt(0).getText().toString());
        assertEquals("本月交易总金额", text(service.getActivity().getWindow().getDecorView(), R.id.tv1));
    }
}
