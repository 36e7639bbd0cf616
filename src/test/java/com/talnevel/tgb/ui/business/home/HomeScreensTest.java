/*
 * Robolectric tests of three home entries: the document library, the my-agents statistics screen,
 * and the my-terminals grid. Each test registers StandIn replies, opens the screen through
 * Screens, waits for the list or text to fill, and then checks the recorded request and the next
 * started activity. setUp logs in as u-1 of org-1 and installs Picasso's provider so that Picasso
 * can find its context in these screens.
 */
package com.talnevel.tgb.ui.business.home;

import static com.talnevel.tgb.network.StandIn.lastBody;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.ui.business.home.activity.AgentActivityStatActivity;
import com.talnevel.tgb.ui.business.home.activity.DocumentLibraryActivity;
import com.talnevel.tgb.ui.business.home.activity.RecommendDialog;
import com.talnevel.tgb.ui.business.home.terminal.MyTerminalFilterActivity;
import com.talnevel.tgb.ui.business.home.terminal.MyTerminalStatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


/** Home entries: the document library and my terminals. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        BizTestSupport.loginAs("u-1", "org-1");
        BizTestSupport.picasso();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void documentLibraryListsTheCopyCopiesItsTextAndReloadsSortedByDate() throws Exception {
        StandIn.reply("copyroom/selectClerkList", BizTestSupport.ok(
                "[{\"id\":\"d-1\",\"clerk\":\"Spring offer text\",\"shareTimes\":\"3\",\"createTime\":\"2024-05-01\"},"
                        + "{\"id\":\"d-2\",\"clerk\":\"Second\",\"shareTimes\":\"0\",\"createTime\":\"2024-05-02\"}]",
                "{\"pageNumber\":0,\"pageSize\":10,\"totalPages\":1,\"totalElements\":2}"));
        // Baseline count, so that later waits can count only the requests made by this screen.
        int before = StandIn.bodies("copyroom/selectClerkList").size();
        DocumentLibraryActivity screen = Screens.open(DocumentLibraryActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvDocumentLibrary);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        JsonObject first = lastBody("copyroom/selectClerkList");
        // The first load sorts with dateOrder 1 and asks for pages of 10.
        assertEquals("1", first.getAsJsonObject("data").get("dateOrder").getAsString());
        assertEquals(10, first.getAsJsonObject("page").get("pageSize").getAsInt());

        BizTestSupport.layout(list);
        // The copy icon of row 0 puts that row's clerk text on the system clipboard.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Spring offer text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.tvDate).performClick();
        // before + 2 means the initial load plus the reload made by tapping the date header.
        StandIn.await(() -> StandIn.bodies("copyroom/selectClerkList").size() == before + 2);
        JsonObject sorted = lastBody("copyroom/selectClerkList").getAsJsonObject("data");
        assertEquals("0", sorted.get("dateOrder").getAsString());
        // After the tap, the date order flips from 1 to 0, timesOrder is dropped or null, and
        // paging restarts at page 0.
        assertTrue(!sorted.has("timesOrder") || sorted.get("timesOrder").isJsonNull());
        assertEquals(0, lastBody("copyroom/selectClerkList").getAsJsonObject("page").get("pageNumber").getAsInt());
    }

    @Test
    public void myAgentsAfterARecommendationShowTheResultAndListTheFirstTab() throws Exception {
        StandIn.reply("eaglesActivity/myAgent", BizTestSupport.ok(
                "[{\"activeType\":\"02\",\"underOrgName\":\"Org B\",\"totalStatus\":\"0\",\"eaglesInvitationDto\":[]}]",
                "{\"pageNumber\":0,\"pageSize\":10,\"totalPages\":1,\"totalElements\":1}"));
        int before = StandIn.bodies("eaglesActivity/myAgent").size();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AgentActivityStatActivity.class).putExtra("from", 0);
        // The controller is kept so that the test can later drive the lifecycle by hand.
        ActivityController<AgentActivityStatActivity> controller = Screens.build(AgentActivityStatActivity.class, start).setup();
        AgentActivityStatActivity screen = controller.get();
        // With from set to 0, the screen adds a RecommendDialog under the tag
        // AgentActivityStatActivity as soon as it is set up.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("AgentActivityStatActivity") instanceof RecommendDialog);
        StandIn.await(() -> StandIn.bodies("eaglesActivity/myAgent").size() > before);

        JsonObject sent = lastBody("eaglesActivity/myAgent");
        assertEquals("org-1", sent.getAsJsonObject("data").get("orgId").getAsString());
        assertEquals(10, sent.getAsJsonObject("page").get("pageSize").getAsInt());
        RecyclerView list = screen.findViewById(R.id.rcvAgentStatusStat);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        // sent to the background before the result closes itself: the close does not crash the app
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Advancing the main looper two seconds, while the activity is stopped after saving state,
        // runs tasks posted with delays up to that long. The test fails only if one of them
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aRecycledAgentRowLosesTheGreyOfANotStartedStep() throws Exception {
        String step = "{\"targetStatus\":\"%s\",\"startTimeStr\":\"05-01\",\"endTimeStr\":\"05-10\"}";
        // The third step keeps a %s slot that is filled per row. Org A gets the steps 00, 02, 01
        // and Org B gets 00, 02, 00.
        String steps = "[" + String.format(step, "00") + "," + String.format(step, "02") + "," + String.format(step, "%s") + "]";
        StandIn.reply("eaglesActivity/myAgent", BizTestSupport.ok(
                "[{\"activeType\":\"02\",\"underOrgName\":\"Org A\",\"totalStatus\":\"02\",\"eaglesInvitationDto\":" + String.format(steps, "01") + "},"
                + "{\"activeType\":\"02\",\"underOrgName\":\"Org B\",\"totalStatus\":\"02\",\"eaglesInvitationDto\":" + String.format(steps, "00") + "}]",
                "{\"pageNumber\":0,\"pageSize\":10,\"totalPages\":1,\"totalElements\":2}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AgentActivityStatActivity.class).putExtra("from", 1);
        AgentActivityStatActivity screen = Screens.open(AgentActivityStatActivity.class, start);
        RecyclerView list = screen.findViewById(R.id.rcvAgentStatusStat);
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) list.getAdapter();
        StandIn.await(() -> adapter.getData().size() == 2);

        // One holder is created by hand and bound to row 0 and then to row 1, in the same way a
        // recycled row is rebound.
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        int grey = ContextCompat.getColor(screen, R.color.agentActivityUnStart);
        assertEquals(grey, ((TextView) row.getView(R.id.tvAgentActivityStatusStep3)).getCurrentTextColor());
        adapter.bindViewHolder(row, 1);
        // Row 1's third step must not keep the grey that binding row 0 applied, in either its step
        // text or its period text.
        assertNotEquals(grey, ((TextView) row.getView(R.id.tvAgentActivityStatusStep3)).getCurrentTextColor());
        assertNotEquals(grey, ((TextView) row.getView(R.id.tvAgentActivityStatusPeriod3)).getCurrentTextColor());
    }

    @Test
    public void myTerminalsShowTheCountsAndOpenTheFilteredListOfACell() throws Exception {
        StandIn.reply("terminalManager/selectTerminalInfo", BizTestSupport.ok(
                "{\"terminalNum\":30,\"bindNum\":20,\"unbindNum\":10,\"phaseDepositCount\":4}", null));
        MyTerminalStatActivity screen = Screens.open(MyTerminalStatActivity.class);
        TextView total = screen.findViewById(R.id.tvTerminalAccount);
        // The total label may carry a prefix, so only its ending is matched.
        StandIn.await(() -> total.getText().toString().endsWith("30"));

        JsonObject sent = lastBody("terminalManager/selectTerminalInfo").getAsJsonObject("data");
        assertEquals("org-1", sent.get("orgId").getAsString());
        assertEquals("01", sent.get("relationType").getAsString());
        RecyclerView grid = screen.findViewById(R.id.rcvTerminalStat);
        // The grid always has 12 cells here, whatever counts the reply holds.
        assertEquals(12, grid.getAdapter().getItemCount());

        BizTestSupport.layout(grid);
        // Cell 1 opens the filtered list with bind status 0 and the same relation type 01 that the
        // statistics request sent. The default of -1 makes a missing extra fail.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyTerminalFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(0, filter.getIntExtra(MyTerminalFilterActivity.EXTRA_BIND_STATUS, -1));
        assertEquals("01", filter.getStringExtra(MyTerminalFilterActivity.EXTRA_RELATION_TYPE));
    }
}
