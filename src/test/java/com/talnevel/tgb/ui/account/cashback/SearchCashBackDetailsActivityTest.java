/*
 * Opens the stage-count screen through start, which puts the type under both "type" and "0" and
 * sets both a day and a month, with monthOrDay choosing which of them is sent. The first test
 * waits for the MPOS day counts to fill the titles and checks the payload. It then types a filter
 * that triggers a second count query and taps a stage, checking the merchant-list extras. The
 * second test uses month mode on the other POS kind and checks that the EPOS count query carries
 * only the month.
 */
package com.talnevel.tgb.ui.account.cashback;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.AccountTestData;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stage counts of one day or month, filtered by the typed text; a stage opens its merchant list. */
@RunWith(RobolectricTestRunner.class)
public class SearchCashBackDetailsActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
    }

    /**
     * type sets both the title and the query kind; pos 1 sends the MPOS count query and pos 2 the
     * EPOS one, as the two tests show.
     */
    private static Intent start(String type, String monthOrDay, String pos) {
        return new Intent(RuntimeEnvironment.application, SearchCashBackDetailsActivity.class)
                .putExtra("type", type).putExtra("0", type).putExtra("monthOrDay", monthOrDay)
                .putExtra("day", "2019-05-01").putExtra("month", "2019-05").putExtra("pos", pos);
    }

    @Test
    public void mposCountsOfTheDayThenFilteredAndAStageOpened() throws Exception {
        StandIn.reply("activityCashback/selectMposCount", AccountTestData.ok("{\"firstDepositCount\":\"3\",\"depositRefundCount\":\"1\"}"));
        SearchCashBackDetailsActivity activity = Screens.open(SearchCashBackDetailsActivity.class, start("0", "0", "1"));
        TextView first = activity.findViewById(R.id.tvTitleOne);
        // The wait ends when the first title ends with firstDepositCount, 3, from the reply.
        StandIn.await(() -> first.getText().toString().endsWith("3"));

        assertEquals("多阶段有押金", ((TextView) activity.findViewById(R.id.tvCenter)).getText().toString());
        // depositRefundCount, 1, is appended straight after its label with no space. The EPOS
        // title in the second test has a space before its count.
        assertEquals("押金退还（押金达标）1", ((TextView) activity.findViewById(R.id.tvTitleFour)).getText().toString());
        JsonObject sent = lastData("activityCashback/selectMposCount");
        assertEquals("org-1", sent.get("orgId").getAsString());
        assertEquals("2019-05-01", sent.get("day").getAsString());
        // The month goes out empty even though the intent carries 2019-05, because monthOrDay "0"
        // selects the day.
        assertEquals("", sent.get("month").getAsString());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("138");
        // Typing alone sends the query again, with no button press; a second recorded body shows
        // the filter caused a new request.
        StandIn.await(() -> StandIn.bodies("activityCashback/selectMposCount").size() == 2);
        assertEquals("138", lastData("activityCashback/selectMposCount").get("shopName").getAsString());

        activity.findViewById(R.id.linOnePhase).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhaseCashBackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("phase"));
        // The typed filter, not the empty one from launch, is handed on to the merchant list as
        // shopName.
        assertEquals("138", next.getStringExtra("shopName"));
        assertEquals("2019-05-01", next.getStringExtra("dataDay"));
        assertEquals("1", next.getStringExtra("isMpos"));
    }

    @Test
    public void bigPosCountsOfAMonthComeFromTheEposQuery() throws Exception {
        StandIn.reply("activityCashback/selectEposCount", AccountTestData.ok("{\"seriesActivationCashBackCount\":\"7\"}"));
        SearchCashBackDetailsActivity activity = Screens.open(SearchCashBackDetailsActivity.class, start("4", "1", "2"));
        TextView first = activity.findViewById(R.id.tvTitleOne);
        StandIn.await(() -> "激活返现 7".contentEquals(first.getText()));

        // In month mode, the reverse holds: day goes out empty and the intent's month is sent.
        assertEquals("", lastData("activityCashback/selectEposCount").get("day").getAsString());
        assertEquals("2019-05", lastData("activityCashback/selectEposCount").get("month").getAsString());
    }
}
