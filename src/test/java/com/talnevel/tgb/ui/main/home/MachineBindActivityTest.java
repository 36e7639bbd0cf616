/*
 * Checks that MachineBindActivity, opened with no intent, asks two endpoints for the cached user's
 * organisation and writes their counts into its labels. setUp starts StandIn and caches the ORG_ID
 * agent before each test. tearDown destroys every screen that open() created. The replies are
 * registered before open(), so they exist whenever the activity asks. The test waits with
 * StandIn.await for the labels that show the asynchronous replies, then checks the request bodies
 * with sent().
 */
package com.talnevel.tgb.ui.main.home;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 终端数量查询: the organisation's total and, on the MPOS page, its bound / unbound counts. */
@RunWith(RobolectricTestRunner.class)
public class MachineBindActivityTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // cacheUser supplies the orgId that both request-body assertions below look for.
        TabsTestSupport.cacheUser();
    }

    @Test
    public void showsTheTotalAndTheMposCountsOfTheOrganisation() throws Exception {
        reply("friend/selectFriendHomePageInfo", "{\"totalCount\":\"42\"}");
        // bindCount 16 equals the four bind fields (3+1+5+7) and unbindCount 20 the four unbind
        // fields (4+2+6+8), so the labels checked below hold whichever of these the activity
        // shows.
        reply("friend/selectDeviceCount", "{\"singleDepositBind\":\"3\",\"singleDepositUnbind\":\"4\",\"singleNoDepositbind\":\"1\","
                + "\"singleNoDepositUnbind\":\"2\",\"depositBind\":\"5\",\"depositUnbind\":\"6\",\"noDepositbind\":\"7\","
                + "\"noDepositUnbind\":\"8\",\"bindCount\":\"16\",\"unbindCount\":\"20\"}");

        MachineBindActivity activity = TabsTestSupport.open(MachineBindActivity.class, null);
        TextView total = activity.findViewById(R.id.tvNum);
        // One wait per endpoint, since the two replies may land in either order; only after both
        // are the other labels read without waiting.
        StandIn.await(() -> "42".contentEquals(total.getText()));
        StandIn.await(() -> "已绑定终端(16)".contentEquals(((TextView) activity.findViewById(R.id.tvBindNum)).getText()));

        assertEquals("单阶段有押金终端数：3", TabsTestSupport.text(activity.getWindow().getDecorView(), R.id.tvSingleBindNum));
        assertEquals("未绑定终端(20)", TabsTestSupport.text(activity.getWindow().getDecorView(), R.id.noBindNum));
        String sent = TabsTestSupport.sent("friend/selectDeviceCount");
        // The count request must carry both the organisation and relationType 01; the failure
        // message prints the whole body.
        assertTrue(sent, sent.contains("\"orgId\":\"" + TabsTestSupport.ORG_ID + "\"") && sent.contains("\"relationType\":\"01\""));
        assertTrue(TabsTestSupport.sent("friend/selectFriendHomePageInfo").contains(TabsTestSupport.ORG_ID));
    }
}
