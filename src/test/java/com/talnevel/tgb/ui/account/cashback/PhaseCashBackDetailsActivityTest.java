/*
 * launch opens the stage merchant list with a phase, a stage index under the key "0", a POS kind,
 * an empty shop filter and month, and the day 2019-05-01. The first test registers one merchant
 * page and checks the title, the preferential mark, the single cash-back code and the day sent,
 * along with the rendered shop name. The second test sends a continuous-stage request for the
 * other POS kind and checks its title, its mark and the first entry of its cash-back code list.
 */
package com.talnevel.tgb.ui.account.cashback;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.AccountTestData;

import org.junit.Before;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchants of one cash-back stage: the stage decides the mark and cash-back code sent. */
@RunWith(RobolectricTestRunner.class)
public class PhaseCashBackDetailsActivityTest {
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
     * The stage index travels under the extra key "0", not under a descriptive name; launches for
     * different stages differ only in phase, index and isMpos.
     */
    private static PhaseCashBackDetailsActivity launch(String phase, String index, String isMpos) {
        Intent intent = new Intent(RuntimeEnvironment.application, PhaseCashBackDetailsActivity.class)
                .putExtra("phase", phase).putExtra("0", index).putExtra("isMpos", isMpos)
                .putExtra("shopName", "").putExtra("dataDay", "2019-05-01").putExtra("dataMonth", "").putExtra("choose", "0");
        return Screens.open(PhaseCashBackDetailsActivity.class, intent);
    }

    @Test
    public void mposStageListsItsMerchants() throws Exception {
        StandIn.reply("activityCashback/selectMposDetail", AccountTestData.page(
                "[{\"shopName\":\"便利店\",\"psamNo\":\"SN1\",\"targetTime\":\"2019-05-01\"}]", 0, 1));
        PhaseCashBackDetailsActivity activity = launch("0", "0", "1");
        RecyclerView list = activity.findViewById(R.id.rcvSingleNo);
        // The adapter is cast to BaseQuickAdapter so the wait can read its data list size, which
        // is filled once the reply arrives.
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        assertEquals("一阶段（达标返现）", ((TextView) activity.findViewById(R.id.tvCenter)).getText().toString());
        JsonObject sent = lastData("activityCashback/selectMposDetail");
        // Phase 0, index 0 with isMpos 1 sends mark 3 and the single code 02 on the MPOS path.
        assertEquals("3", sent.get("preferentiaMark").getAsString());
        assertEquals("02", sent.get("cashbackType").getAsString());
        assertEquals("2019-05-01", sent.get("day").getAsString());
        // The list is measured and laid out so that its first row view exists before the shop name
        // is read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("便利店", ((TextView) list.getChildAt(0).findViewById(R.id.shopName)).getText().toString());
    }

    @Test
    public void continuousBigPosStageSendsItsCodeList() throws Exception {
        PhaseCashBackDetailsActivity activity = launch("1", "4", "2");
        // No reply is registered for this path; the test only waits until the EPOS request is
        // sent, then checks its payload and the title.
        StandIn.await(() -> !StandIn.bodies("activityCashback/selectEposDetail").isEmpty());

        assertEquals("连续达标返现", ((TextView) activity.findViewById(R.id.tvCenter)).getText().toString());
        JsonObject sent = lastData("activityCashback/selectEposDetail");
        // Phase 1, index 4 with isMpos 2 sends mark 5 and a cashbackTypes array, starting with 06,
        // instead of a single cashbackType.
        assertEquals("5", sent.get("preferentiaMark").getAsString());
        assertEquals("06", sent.getAsJsonArray("cashbackTypes").get(0).getAsString());
    }
}
