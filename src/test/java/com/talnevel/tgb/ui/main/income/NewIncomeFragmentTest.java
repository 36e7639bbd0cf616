/*
 * Hosts NewIncomeFragment and checks its labels against three income endpoints, and checks that
 * the certification entry works with no replies at all. The first test registers replies before
 * host(), waits in one await for values from all three endpoints, then reads every other label
 * directly. The second registers nothing, clicks the certification entry straight after host() and
 * waits only for the started MerchantsCertificationDetailsActivity intent. Each test starts
 * StandIn and caches the user itself, as the class has no setUp.
 */
package com.talnevel.tgb.ui.main.income;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static com.talnevel.tgb.ui.main.TabsTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.business.income.MerchantsCertificationDetailsActivity;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Income tab: month income, cash-back and trade, certification, standard and binding counts of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewIncomeFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void showsIncomeCashBackTradeAndMerchantCounts() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        // Values of this reply gain two decimals and a thousands separator: currMonthIncome 1234.5
        // shows as 1,234.50, yesterdayProfit 12 as 12.00.
        reply("serve/selectServeInfo", "{\"income\":\"900.00\",\"currMonthIncome\":\"1234.5\",\"yesterdayProfit\":\"12\","
                + "\"tradeProfitIncome\":\"1000\",\"activityIncome\":\"234.5\"}");
        // These values already carry two decimals and show as sent, 5000.00 staying without a
        // separator.
        reply("income/getIncomeHomePageInfo", "{\"yesterdayCashback\":\"30.00\",\"currentMonthCashback\":\"300.00\",\"yesterdayTrade\":\"5000.00\","
                + "\"currentMonthTrade\":\"80000.00\",\"merchantNum\":\"9\",\"certificationNum\":\"7\",\"notCertificationNum\":\"2\","
                + "\"reachCount\":\"5\",\"expireCount\":\"1\"}");
        reply("income/getIncomeHomePageBindInfo", "{\"bindNum\":\"15\",\"unBindNum\":\"3\"}");

        View root = TabsTestSupport.host(NewIncomeFragment.Companion.newInstance(true)).getContentView();
        TextView notBound = root.findViewById(R.id.tvNotBind);
        TextView failure = root.findViewById(R.id.tvFailure);
        TextView monthIncome = root.findViewById(R.id.tvPinMonthTotalIncome);
        // One await covers all three replies: 3 is unBindNum of the bind info, 1 is expireCount of
        // the home info, and the month income comes from the serve info.
        StandIn.await(() -> "3".contentEquals(notBound.getText()) && "1".contentEquals(failure.getText())
                && monthIncome.getText().toString().endsWith("1,234.50"));

        assertEquals("本月总收益 1,234.50", monthIncome.getText().toString());
        assertEquals("12.00", text(root, R.id.tvPinIncomeAmount));
        // tradeProfitIncome 1000 becomes 1,000.00.
        assertEquals("1,000.00", text(root, R.id.tvPinTotalTradeShareProfit));
        assertEquals("234.50", text(root, R.id.tvPinActivityShareProfit));
        assertEquals("30.00", text(root, R.id.tvYesterdayCashBack));
        assertEquals("300.00", text(root, R.id.tvMonthCashBack));
        assertEquals("5000.00", text(root, R.id.tvYesterdayTrade));
        assertEquals("80000.00", text(root, R.id.tvMonthTrade));
        assertEquals("7", text(root, R.id.tvCertificationNum));
        assertEquals("2", text(root, R.id.tvNotCertificationNum));
        // The 5 is reachCount, the 15 below bindNum.
        assertEquals("5", text(root, R.id.tvStandard));
        assertEquals("15", text(root, R.id.tvBind));
    }

    @Test
    public void certificationOpensBeforeTheIncomeCountsArrive() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        // With no reply registered, the click must still open the details screen before any income
        // count arrives.
        NewIncomeFragment income = TabsTestSupport.host(NewIncomeFragment.Companion.newInstance(true));
        income.getContentView().findViewById(R.id.linMerchantsCertification).performClick();
        // The test's only check is that started() finds this intent.
        TabsTestSupport.started(income.getActivity(), MerchantsCertificationDetailsActivity.class);
    }
}
