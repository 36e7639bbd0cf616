/*
 * Robolectric tests of the reach screens. StandardFragment is hosted in a plain FragmentActivity
 * to check its phase counts and the phase it opens. PhaseStandardDetailsActivity is checked for
 * the request it sends from its extra and for the card intent built from a row, and that intent is
 * then opened on PhaseStandardDetailsNextActivity.
 */
package com.talnevel.tgb.ui.business.income;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Standard (reach) details: the counts of a tab, the records of one phase and one record's card. */
@RunWith(RobolectricTestRunner.class)
public class StandardScreensTest {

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
    public void theReachedTabShowsThePhaseCountsAndOpensAPhase() throws Exception {
        StandIn.reply("reach/selectReachCount", BizTestSupport.ok(
                "{\"firstCount\":\"5\",\"secondCount\":\"4\",\"thirdCount\":\"3\",\"fourthCount\":\"2\",\"seriesCount\":\"1\"}", null));
        FragmentActivity host = Screens.open(FragmentActivity.class);
        StandardFragment tab = StandardFragment.Companion.createInstance(false, 0);
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView first = tab.getView().findViewById(R.id.tvFirstNum);
        // Waits until the firstCount 5 from the reply is shown.
        StandIn.await(() -> "5".contentEquals(first.getText()));

        JsonObject sent = lastData("reach/selectReachCount");
        assertEquals("org-1", sent.get("orgId").getAsString());
        assertEquals("1", sent.get("targetStatus").getAsString());
        // seriesCount 1 is shown in tvCashBackNum.
        assertEquals("1", ((TextView) tab.getView().findViewById(R.id.tvCashBackNum)).getText().toString());

        tab.getView().findViewById(R.id.relSecond).performClick();
        Intent phase = shadowOf(host).getNextStartedActivity();
        assertEquals(PhaseStandardDetailsActivity.class.getName(), phase.getComponent().getClassName());
        // The second-phase cell of this tab starts the phase screen with secondPhase 0.
        assertEquals("0", phase.getStringExtra("secondPhase"));
    }

    @Test
    public void aPhaseListsItsRecordsAndARecordOpensItsCard() throws Exception {
        StandIn.reply("reach/selectReachDetailList", BizTestSupport.ok(
                "[{\"shopName\":\"Shop A\",\"psamNo\":\"P-9\",\"preferentiaMark\":\"1\",\"dateTime\":\"2024-05-01\","
                        + "\"targetAmount\":\"10000\",\"tradeAmount\":\"12000\",\"month\":\"3\"}]",
                "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":1}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhaseStandardDetailsActivity.class).putExtra("secondPhase", "1");
        PhaseStandardDetailsActivity screen = Screens.open(PhaseStandardDetailsActivity.class, start);
        RecyclerView list = screen.findViewById(R.id.rcvPhaseDetails);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        JsonObject sent = lastData("reach/selectReachDetailList");
        // With secondPhase 1 in the start intent, the list request asks for stage 2 and
        // targetStatus 0.
        assertEquals("2", sent.get("stage").getAsString());
        assertEquals("0", sent.get("targetStatus").getAsString());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals("Shop A", card.getStringExtra("shopName"));
        // The card intent carries the row's shop name, together with phase 2 and standard 0 taken
        // from this screen's own request values.
        assertEquals("2", card.getStringExtra("phase"));
        assertEquals("0", card.getStringExtra("standard"));

        // The card intent is opened as it was built, to check that the next screen shows the shop
        // name from its extras.
        PhaseStandardDetailsNextActivity next = Screens.open(PhaseStandardDetailsNextActivity.class, card);
        assertEquals("Shop A", ((TextView) next.findViewById(R.id.tvName)).getText().toString());
    }
}
