/*
 * Checks the direct-performance screen for the logged-in org. The test queues the trading reply
 * and records how many bodies three other endpoints have. It opens the screen and waits for the
 * day amount, then waits until each of those three endpoints has received a new request. Finally
 * it reads the last trading body to confirm it asked for org-1's direct figures and that the month
 * amount is shown.
 */
package com.talnevel.tgb.ui.business.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.util.AmountFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Direct performance: the trading, shop, terminal and return figures of the user's own org. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceScreensTest {
    private static final String DIRECT = "com.talnevel.tgb.ui.business.service.performance.DirectlyPerformanceActivity";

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
    public void directPerformanceAsksForTheOwnOrgsFiguresAndShowsTheTrading() throws Exception {
        // Only trading gets a reply; the other three endpoints are checked only for having been
        // called.
        StandIn.reply("trade/selectTradeInfo", BizTestSupport.ok("{\"dayTrade\":120.5,\"monthTrade\":3400,\"historyTrade\":99000}", null));
        // These counts are taken before opening the screen so the later wait can prove new
        // requests were made.
        int shops = StandIn.bodies("performance/expandOrDirectMerchant").size();
        int terminals = StandIn.bodies("performance/terminalsHappening").size();
        int returns = StandIn.bodies("purchaseCashbackRecord/selectStatisticsByOrgId").size();
        Activity screen = Screens.open(BizTestSupport.screen(DIRECT));
        TextView day = screen.findViewById(R.id.tvDayTradeAmount);
        // The expected text comes from AmountFormatter, so this check holds whatever format it
        // applies to 120.5.
        StandIn.await(() -> AmountFormatter.INSTANCE.formatDouble(120.5).contentEquals(day.getText()));
        StandIn.await(() -> StandIn.bodies("performance/expandOrDirectMerchant").size() > shops
                && StandIn.bodies("performance/terminalsHappening").size() > terminals
                && StandIn.bodies("purchaseCashbackRecord/selectStatisticsByOrgId").size() > returns);

        List<String> trading = StandIn.bodies("trade/selectTradeInfo");
        // Parses the newest trading body and takes its data object, the same step lastData
        // performs in the other tests.
        JsonObject sent = new JsonParser().parse(trading.get(trading.size() - 1)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("org-1", sent.get("orgId").getAsString());
        // directOrPartner "0" requests the org's own direct figures.
        assertEquals("0", sent.get("directOrPartner").getAsString());
        assertEquals(AmountFormatter.INSTANCE.formatDouble(3400.0), ((TextView) screen.findViewById(R.id.tvMonthTradeAmount)).getText().toString());
    }
}
