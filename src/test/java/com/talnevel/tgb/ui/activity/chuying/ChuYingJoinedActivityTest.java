/*
 * Opens the joined-activities screen with a cached user and a StandIn reply of two stages, then
 * checks that both stages are listed, the overall status text is set, and the request named the
 * user's organisation.
 */
package com.talnevel.tgb.ui.activity.chuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的雏鹰活动: the stages of the stand-in's activity and its overall status. */
@RunWith(RobolectricTestRunner.class)
public class ChuYingJoinedActivityTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void listsTheStagesAndTheOverallStatus() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        // Both stages have totalStatus 00, which the screen shows as the challenge-succeeded text
        // checked below.
        TabsTestSupport.reply("eaglesActivity/activtyInfo", "[{\"stage\":1,\"totalStatus\":\"00\",\"targetStatus\":\"01\",\"days\":3,\"startTimeStr\":\"2024-01-01\",\"endTimeStr\":\"2024-01-31\"},"
                + "{\"stage\":2,\"totalStatus\":\"00\",\"targetStatus\":\"01\",\"days\":30,\"startTimeStr\":\"2024-02-01\",\"endTimeStr\":\"2024-02-29\"}]");

        ChuYingJoinedActivity activity = TabsTestSupport.open(ChuYingJoinedActivity.class, null);
        RecyclerView stages = activity.findViewById(R.id.rcyContent);
        // The status is read only after both stages have loaded, since it is set from the same
        // reply.
        StandIn.await(() -> stages.getAdapter().getItemCount() == 2);

        assertEquals("恭喜您，活动挑战成功！", ((TextView) activity.findViewById(R.id.tvActivityStatus)).getText().toString());
        assertTrue(TabsTestSupport.sent("eaglesActivity/activtyInfo").contains(TabsTestSupport.ORG_ID));
    }
}
