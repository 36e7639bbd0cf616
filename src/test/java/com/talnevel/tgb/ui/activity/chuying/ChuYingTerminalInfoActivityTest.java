/*
 * Opens the terminal screen of one ChuYing stage with the extras the joined-activities screen
 * passes, checks the MPOS and 大POS tabs, waits for the MPOS page to list StandIn's two terminals,
 * and checks that the request carried the stage, start time, organisation and relation type.
 */
package com.talnevel.tgb.ui.activity.chuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Terminals of a ChuYing stage: the MPOS page asks for the stage the joined-activities screen passed and lists the answer. */
@RunWith(RobolectricTestRunner.class)
public class ChuYingTerminalInfoActivityTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void mposPageListsTheTerminalsOfTheStagePassedIn() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        TabsTestSupport.reply("eaglesActivity/selectDeviceData", "[{\"devNo\":\"SN001\",\"shopName\":\"一号店\",\"tradeAmount\":\"100.00\","
                + "\"devStatus\":\"已达标\",\"timeStr\":\"2024-01-05\"},{\"devNo\":\"SN002\",\"shopName\":\"二号店\",\"tradeAmount\":\"0.00\","
                + "\"devStatus\":\"未达标\",\"timeStr\":\"2024-01-06\"}]");
        // startTime, endTime, targetStatus and stage are the extras the screen reads to build its
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChuYingTerminalInfoActivity.class)
                .putExtra("startTime", "2024-01-01").putExtra("endTime", "2024-01-31").putExtra("targetStatus", "01").putExtra("stage", 1);

        ChuYingTerminalInfoActivity activity = TabsTestSupport.open(ChuYingTerminalInfoActivity.class, intent);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("MPOS", tabs.getTabAt(0).getText().toString());
        assertEquals("大POS", tabs.getTabAt(1).getText().toString());
        // The page's list may not exist until the tab's fragment has made its view, hence the null
        // check inside the wait.
        StandIn.await(() -> {
            RecyclerView list = activity.findViewById(R.id.rcvActivityTerminalInfo);
            return list != null && list.getAdapter().getItemCount() == 2;
        });

        String sent = TabsTestSupport.sent("eaglesActivity/selectDeviceData");
        // The first tab, MPOS, asks with relationType 01, and startTime from the intent is sent as
        // startTimeStr.
        assertTrue(sent, sent.contains("\"relationType\":\"01\"") && sent.contains("\"startTimeStr\":\"2024-01-01\"")
                && sent.contains("\"stage\":1") && sent.contains("\"orgId\":\"" + TabsTestSupport.ORG_ID + "\""));
    }
}
