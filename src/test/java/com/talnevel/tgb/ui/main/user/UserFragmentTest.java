/*
 * Runs the user tab under Robolectric against canned server replies. The cached profile fields
 * appear as soon as the fragment is hosted, while points and level progress come from two replied
 * endpoints and are only awaited. The cached user and both replies are set up before the fragment
 * is hosted. tearDown calls closeAll after every test.
 */
package com.talnevel.tgb.ui.main.user;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static com.talnevel.tgb.ui.main.TabsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User tab: the cached profile, the stand-in's points and level progress. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void showsTheProfilePointsAndLevelProgress() throws Exception {
        // StandIn is started before any reply is registered and before the screen is hosted.
        StandIn.start();
        TabsTestSupport.cacheUser();
        // scoreAvailable 1500 is the figure the points view shows, grouped as "1,500".
        reply("orgScore/findScoreByDetailOrgId", "{\"scoreAvailable\":\"1500\",\"scoreTotalHis\":\"2000\",\"usedScore\":\"500\"}");
        // currentMonthTotal 3000 and nextStarAmount 10000 make up the tip "总交易额 3000/10000".
        // nextProgress 0.3 is what the progress bar later reads as 30.
        reply("user/star/getOrgStarInfoNew", "{\"orgStarInfos\":[{\"star\":\"0\",\"starType\":\"0\",\"settleType\":\"0\",\"currentStar\":\"V2\","
                + "\"currentMonthTotal\":\"3000\",\"nextStarAmount\":\"10000\",\"nextProgress\":\"0.3\",\"lastMonthAllTradeSum\":\"8000\"}]}");

        // The hosted fragment's content view is searched by id for each field below.
        View root = TabsTestSupport.host(UserFragment.Factory.newInstance(true)).getContentView();
        // The nickname, balance and invitation code come from the cached user and are read at
        // once, with no waiting.
        assertEquals("七号机构", text(root, R.id.tvNickname));
        assertEquals("12.50", text(root, R.id.tvAccountBalance));
        assertEquals("邀请码:R7", text(root, R.id.tvInvitationCode));
        TextView tip = root.findViewById(R.id.tvNextLevelTip);
        TextView points = root.findViewById(R.id.tvMyIntegral);
        // Polls until both network-driven texts are set. contentEquals is used because getText
        // returns a CharSequence, not a String.
        StandIn.await(() -> "总交易额 3000/10000".contentEquals(tip.getText()) && "1,500".contentEquals(points.getText()));

        // The progress value is checked only after the await, once the star reply has been
        // applied.
        assertEquals(30, ((ProgressBar) root.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linTop).getVisibility());
        // The body sent for the star-info request must carry the organisation id from
        // TabsTestSupport.ORG_ID.
        assertTrue(TabsTestSupport.sent("user/star/getOrgStarInfoNew").contains(TabsTestSupport.ORG_ID));
    }
}
