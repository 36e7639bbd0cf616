/*
 * Registers one-row day and month pages, opens the cash-back details screen and waits until the
 * list has one row laid out. One test checks the day query's orgId and row date, then switches
 * with the right title button and waits for the month query and month row. The other taps a row's
 * deposit cell and checks the extras that start the stage-count screen.
 */
package com.talnevel.tgb.ui.account.cashback;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** 返现明细: the MPOS tab lists the org's cash-back by day, by month after the switch, and a cell opens its stage counts. */
@RunWith(RobolectricTestRunner.class)
public class CashBackDetailsActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    private CashBackDetailsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
        StandIn.reply("activityCashback/selectMposByDay", AccountTestData.page(
                "[{\"day\":\"2019-05-01\",\"firstDepositAmount\":\"12.00\"}]", 0, 1));
        StandIn.reply("activityCashback/selectMposByMonth", AccountTestData.page(
                "[{\"month\":\"2019-05\",\"firstDepositAmount\":\"300.00\"}]", 0, 1));
        activity = Screens.open(CashBackDetailsActivity.class);
        list = activity.findViewById(R.id.rcvCashbackDetails);
        // The condition calls row() on each poll, so the list is laid out again until the
        // adapter's single item has a child view.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && row() != null);
    }

    /**
     * RecyclerView creates item views only during layout, so row() measures and lays out the list
     * at 480 by 1600 before reading the first child. It returns null while there is no child yet.
     */
    private TextView row() {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tvDate);
    }

    @Test
    public void listsByDayThenByMonthAfterTheSwitch() throws Exception {
        assertEquals("org-1", lastData("activityCashback/selectMposByDay").get("orgId").getAsString());
        assertEquals("2019-05-01", row().getText().toString());

        activity.findViewById(R.id.tvRight).performClick();
        // Two waits in sequence: first that the month query was sent, then that the relaid row
        // shows the month text 2019-05.
        StandIn.await(() -> !StandIn.bodies("activityCashback/selectMposByMonth").isEmpty());
        StandIn.await(() -> row() != null && "2019-05".contentEquals(row().getText()));
        // After the switch, the toggle label offers the way back to the day view.
        assertEquals("按日", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
    }

    @Test
    public void aCellOpensTheStageCountsOfItsDay() {
        list.getChildAt(0).findViewById(R.id.linDoubleDeposit).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCashBackDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Type 0, monthOrDay 0 (day mode) and pos 1 are the values the stage-count test feeds in
        // as start("0", "0", "1").
        assertEquals("0", next.getStringExtra("type"));
        assertEquals("0", next.getStringExtra("monthOrDay"));
        assertEquals("2019-05-01", next.getStringExtra("day"));
        assertEquals("1", next.getStringExtra("pos"));
    }
}
