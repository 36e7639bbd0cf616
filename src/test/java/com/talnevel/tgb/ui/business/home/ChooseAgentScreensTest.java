/*
 * Robolectric tests of the agent-choice screen, which is loaded by class name through
 * BizTestSupport.screen. Each test registers StandIn replies for request paths before opening the
 * screen, waits with StandIn.await for adapter data, and then checks the request fields recorded
 * for those paths. The first test walks the whole flow: agent row, coupon sheet tagged
 * TICKETSELECT, confirm dialog tagged ChuYingStyleDialog, the invitation request, and the hand-off
 * to AgentActivityStatActivity. The second test checks how the page number moves between a
 * load-more and a refresh. setUp logs in as user u-1 of org org-1, and those ids reappear in the
 * sent bodies.
 */
package com.talnevel.tgb.ui.business.home;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.AgentDataResponse;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.ui.business.home.activity.AgentActivityStatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Recommending an agent for the activity: pick an agent, pick a coupon, confirm, then my agents open. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAgentScreensTest {
    /**
     * Resolved at run time by BizTestSupport.screen, which fails the test with an AssertionError
     * if no class of this name is present.
     */
    private static final String CHOOSE = "com.talnevel.tgb.ui.business.home.activity.ChooseAgentActivity";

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
    public void anAgentIsRecommendedWithAChosenCouponAndMyAgentsOpen() throws Exception {
        StandIn.reply("eaglesActivity/choiceAgent", BizTestSupport.ok("[{\"orgId\":\"a-1\",\"orgName\":\"Agent One\",\"state\":\"00\"}]",
                "{\"pageNumber\":0,\"pageSize\":15,\"totalPages\":1,\"totalElements\":1}"));
        StandIn.reply("eaglesActivity/myVolume", BizTestSupport.ok("[{\"orgId\":\"org-1\",\"volumeNo\":\"V-1\"}]",
                "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":1}"));
        StandIn.reply("eaglesActivity/invitationActivty", BizTestSupport.ok("null", null));
        // The count is taken before the screen opens, so the final wait looks for exactly one new
        // invitation request, the one made by confirming.
        int invitations = StandIn.bodies("eaglesActivity/invitationActivty").size();
        FragmentActivity screen = (FragmentActivity) Screens.open(BizTestSupport.screen(CHOOSE));
        RecyclerView agents = screen.findViewById(R.id.rcvMyAgent);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) agents.getAdapter()).getData().size() == 1);
        // The agent list request is scoped by the logged-in org, sent as parentOrgId.
        assertEquals("org-1", lastData("eaglesActivity/choiceAgent").get("parentOrgId").getAsString());

        BizTestSupport.layout(agents);
        agents.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Both conditions are needed because a fragment can be found by tag before its view
        // exists, and getView returns null until then.
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag("TICKETSELECT") != null
                && screen.getSupportFragmentManager().findFragmentByTag("TICKETSELECT").getView() != null);
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("TICKETSELECT").getView();
        RecyclerView coupons = sheet.findViewById(R.id.rcvAgentRecommendTicket);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) coupons.getAdapter()).getData().size() == 1);
        // The coupon request asks only for volumeStatus 01.
        assertEquals("01", lastData("eaglesActivity/myVolume").get("volumeStatus").getAsString());

        BizTestSupport.layout(coupons);
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.btnRecommend).performClick();
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ChuYingStyleDialog") != null
                && screen.getSupportFragmentManager().findFragmentByTag("ChuYingStyleDialog").getView() != null);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChuYingStyleDialog");
        confirm.getView().findViewById(R.id.btnConfirm).performClick();

        // The wait ends only once the one new invitation body is recorded and the screen is
        // finishing.
        StandIn.await(() -> StandIn.bodies("eaglesActivity/invitationActivty").size() == invitations + 1 && screen.isFinishing());
        JsonObject sent = lastData("eaglesActivity/invitationActivty");
        // The invitation joins four sources: orgId and agentRegisterUserId from the logged-in
        // user, underOrgId from the picked agent a-1, and invitationCode from the picked coupon's
        // volumeNo V-1.
        assertEquals("org-1", sent.get("orgId").getAsString());
        assertEquals("u-1", sent.get("agentRegisterUserId").getAsString());
        assertEquals("a-1", sent.get("underOrgId").getAsString());
        assertEquals("V-1", sent.get("invitationCode").getAsString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgentActivityStatActivity.class.getName(), next.getComponent().getClassName());
        // The default of 1 makes a missing extra fail, so the test proves that 0 was actually
        // sent.
        assertEquals(0, next.getIntExtra("from", 1));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefreshAfterALaterPageStartsAgainAtTheFirst() throws Exception {
        String choice = "eaglesActivity/choiceAgent";
        StandIn.reply(choice, BizTestSupport.ok("[{\"orgId\":\"a-1\",\"orgName\":\"Agent One\",\"state\":\"00\"}]",
                "{\"pageNumber\":0,\"pageSize\":15,\"totalPages\":2,\"totalElements\":2}"));
        FragmentActivity screen = (FragmentActivity) Screens.open(BizTestSupport.screen(CHOOSE));
        RecyclerView agents = screen.findViewById(R.id.rcvMyAgent);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) agents.getAdapter()).getData().size() == 1);

        // the second page comes back without a list
        StandIn.reply(choice, BizTestSupport.ok("null", "{\"pageNumber\":1,\"pageSize\":15,\"totalPages\":2,\"totalElements\":2}"));
        // Baseline for the load-more request that the drag below should add.
        int sent = StandIn.bodies(choice).size();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // The list is scrolled to its end, then a drag from y 1000 up to y 0 over 10 ms is fed
        // straight to the refresh layout to pull up a load-more.
        agents.scrollBy(0, 1_000_000);
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 0, 0));
        StandIn.await(() -> StandIn.bodies(choice).size() == sent + 1);
        // The first reply said totalPages 2, so load-more asks for page 1.
        assertEquals(1, StandIn.lastBody(choice).getAsJsonObject("page").get("pageNumber").getAsInt());

        StandIn.reply(choice, BizTestSupport.ok("[{\"orgId\":\"a-2\",\"orgName\":\"Agent Two\",\"state\":\"00\"}]",
                "{\"pageNumber\":0,\"pageSize\":15,\"totalPages\":2,\"totalElements\":2}"));
        // A refresh made after page 1 was requested, and after that page came back with a null
        // list, must ask for page 0 again and replace the rows. The final wait wants exactly one
        // row, a-2, rather than a-1 plus a-2.
        refresh.autoRefresh();
        StandIn.await(() -> StandIn.bodies(choice).size() == sent + 2);
        assertEquals(0, StandIn.lastBody(choice).getAsJsonObject("page").get("pageNumber").getAsInt());
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) agents.getAdapter()).getData().size() == 1
                && "a-2".equals(((AgentDataResponse) ((BaseQuickAdapter<?, ?>) agents.getAdapter()).getData().get(0)).getOrgId()));
    }
}
