/*
 * Covers three partner list screens: the partner search, the merchant address book and the
 * fast-transfer partner picker. Each test queues a paged reply, opens the screen by class name
 * through Screens and BizTestSupport, and waits until the adapter holds the expected rows. It then
 * clicks a row and checks the extras of the intent that click starts. The partners helper fixes
 * the page block so tests vary only the list. One test clears the cached user info to check that
 * nothing is sent without it.
 */
package com.talnevel.tgb.ui.business.partner;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Partner lists: the search, the merchant address book and the fast-transfer partner picker. */
@RunWith(RobolectricTestRunner.class)
public class PartnerListScreensTest {
    /**
     * Activity class names are kept as strings and resolved through BizTestSupport.screen.
     */
    private static final String SEARCH = "com.talnevel.tgb.ui.business.partner.search.PartnerSearchActivity";
    private static final String SORT_LIST = "com.talnevel.tgb.ui.business.service.partner.PartnerSortListActivity";
    private static final String FAST_ALLOT = "com.talnevel.tgb.ui.business.home.terminal.MyTerminalFastAllotActivity";
    private static final String DETAIL = "com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        BizTestSupport.loginAs("u-1", "org-1");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Queues a selectObjList reply with the given array and a fixed one-page block of page size
     * 25.
     */
    private static void partners(String json) throws Exception {
        StandIn.reply("serve/selectObjList", BizTestSupport.ok(json, "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":2}"));
    }

    @Test
    public void theSearchShowsOnlyVerifiedPartnersAndOpensTheChosenOne() throws Exception {
        partners("[{\"id\":\"p-1\",\"userId\":\"pu-1\",\"userName\":\"Zhang\",\"isAuth\":\"1\"},"
                + "{\"id\":\"p-2\",\"userId\":\"pu-2\",\"userName\":\"Zhao\",\"isAuth\":\"0\"}]");
        // Counting the bodies already sent lets the wait below require a new request, not one left
        // over from earlier.
        int before = StandIn.bodies("serve/selectObjList").size();
        Activity screen = Screens.open(BizTestSupport.screen(SEARCH));
        ((EditText) screen.findViewById(R.id.etPartnerSearch)).setText("Zh");
        RecyclerView list = screen.findViewById(R.id.rlPartnerSearch);
        // Two partners are queued but only the one with isAuth "1" is kept, so one row means the
        // unverified Zhao was dropped.
        StandIn.await(() -> StandIn.bodies("serve/selectObjList").size() > before
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The typed text is sent as the userName query.
        assertEquals("Zh", lastData("serve/selectObjList").get("userName").getAsString());

        // A RecyclerView creates view holders only once measured and laid out, so without these
        // calls findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DETAIL, detail.getComponent().getClassName());
        assertEquals("p-1", detail.getStringExtra("id"));
        // Choosing a partner finishes the search screen as well as opening the detail.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMerchantAddressBookOpensAMerchantAndTheMigration() throws Exception {
        partners("[{\"id\":\"m-1\",\"userId\":\"mu-1\",\"userName\":\"Shop A\",\"isAuth\":\"1\"}]");
        // partner_type 2 selects the merchant book, which is sent as userType "2".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BizTestSupport.screen(SORT_LIST)).putExtra("partner_type", 2);
        Activity screen = Screens.open(BizTestSupport.screen(SORT_LIST), start);
        RecyclerView list = screen.findViewById(R.id.rcvPartner);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("2", lastData("serve/selectObjList").get("userType").getAsString());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("m-1", detail.getStringExtra("id"));
        // A merchant row passes both the id and the user_name to the detail screen.
        assertEquals("Shop A", detail.getStringExtra("user_name"));

        TextView migrate = screen.findViewById(R.id.tvRight);
        assertEquals("商户迁移", migrate.getText().toString());
        // The migration link is opened for a result, so it is read with
        // getNextStartedActivityForResult.
        migrate.performClick();
        assertEquals("com.talnevel.tgb.ui.business.service.partner.SelectMerchantActivity",
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void searchAndCancelWithoutCachedUserInfoSendNothing() throws Exception {
        // Without cached user info, neither the search nor the cancel may send a list request,
        // which the unchanged body count proves.
        UserInfoCache.clear();
        int before = StandIn.bodies("serve/selectObjList").size();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BizTestSupport.screen(SORT_LIST)).putExtra("partner_type", 2);
        Activity screen = Screens.open(BizTestSupport.screen(SORT_LIST), start);
        screen.findViewById(R.id.tvSearch).performClick();
        screen.findViewById(R.id.tvCancel).performClick();
        assertEquals(before, StandIn.bodies("serve/selectObjList").size());
    }

    @Test
    public void theFastTransferPickerHandsThePartnerToTheTransfer() throws Exception {
        // the picker lists the partners that may receive terminals (treatment agents)
        StandIn.reply("treatmentAgent/selectTreatmentAgents", BizTestSupport.ok("[{\"id\":\"o-7\",\"userId\":\"ou-7\",\"userName\":\"Li\",\"isAuth\":\"1\"}]",
                "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":1}"));
        // select true marks the picker as choosing a transfer target.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BizTestSupport.screen(FAST_ALLOT))
                .putExtra("partner_type", 1).putExtra("select", true);
        Activity screen = Screens.open(BizTestSupport.screen(FAST_ALLOT), start);
        ListView list = screen.findViewById(R.id.lvFastAllot);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("调拨记录", ((TextView) screen.findViewById(R.id.tvRight)).getText().toString());

        // A ListView row click is simulated directly; the view argument may be null because only
        // the position is used here.
        list.performItemClick(null, 0, 0);
        Intent transfer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("o-7", transfer.getStringExtra("org_id"));
        assertEquals("Li", transfer.getStringExtra("name"));

        // a refresh that finds no partner (and no page) empties the list
        StandIn.reply("treatmentAgent/selectTreatmentAgents", BizTestSupport.ok("[]", null));
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        // The reply has an empty list and a null page block, and the list must still end empty
        // rather than keep Li.
        StandIn.await(() -> list.getAdapter().getCount() == 0);
    }
}
