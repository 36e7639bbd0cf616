/*
 * Opens LogisticsActivity with two waybills in its intent and checks that it builds one pager page
 * and one indicator dot per waybill, with the first waybill's courier number and state on screen.
 * The waybill helper builds each entry with Gson from JSON shaped like the latestTrack reply in
 * MainHomeFragmentTest. No network reply is registered; everything the screen shows comes from the
 * intent.
 */
package com.talnevel.tgb.ui.main.money;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;

import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Logistics cards: one page and one dot per waybill handed in (two here), each page showing its waybill. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    /**
     * Only nu and state vary between waybills; agentOrderId is A- plus nu, and each has a single
     * track entry.
     */
    private static LogisticsTrajectoryResponse waybill(String nu, String state) {
        return new Gson().fromJson("{\"agentOrderId\":\"A-" + nu + "\",\"deviceTypeName\":\"电签\",\"courierCompany\":\"顺丰\","
                + "\"depositStatus\":\"已充值\",\"shippingAddress\":\"深圳\",\"lastResult\":{\"nu\":\"" + nu + "\",\"state\":\"" + state + "\","
                + "\"data\":[{\"time\":\"2024-01-02 10:00\",\"ftime\":\"2024-01-02 10:00\",\"context\":\"已签收\"}]}}", LogisticsTrajectoryResponse.class);
    }

    @Test
    public void showsOnePageAndOneDotPerWaybill() {
        ArrayList<LogisticsTrajectoryResponse> list = new ArrayList<>();
        list.add(waybill("SF100", "3"));
        list.add(waybill("SF200", "0"));
        // Uses the same extra key under which MainHomeFragmentTest reads the list from the intent
        // its logistics link starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class)
                .putParcelableArrayListExtra(LogisticsActivity.extras.getKeyData(), list);

        LogisticsActivity activity = TabsTestSupport.open(LogisticsActivity.class, intent);

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.indicatorLogistics)).getChildCount());
        // Both lookups return the first waybill's values (SF100, state 3), the page shown first.
        assertEquals("已签收", ((TextView) activity.findViewById(R.id.tvLogisticsState)).getText().toString());
        assertEquals("SF100", ((TextView) activity.findViewById(R.id.tvCourierNumber)).getText().toString());
    }
}
