/*
 * Walks from the trading ranking to a partner's detail screen. The first test queues the ranking
 * and detail replies, opens the ranking through Screens and BizTestSupport.screen by class name,
 * and checks the podium text and the intent its first place starts. It then opens the detail with
 * that same intent, checks the request and the shown fields, and reopens it with an unverified
 * reply. Screens.closeAll in tearDown closes every screen the test opened.
 */
package com.talnevel.tgb.ui.business.partner;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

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


/** Partners: the trading ranking's podium opens a partner, whose detail shows name, auth status and tabs. */
@RunWith(RobolectricTestRunner.class)
public class PartnerDetailScreensTest {
    /**
     * Screens are named by class-name string and resolved through BizTestSupport.screen, so these
     * activities need no import here.
     */
    private static final String RANKING = "com.talnevel.tgb.ui.business.partner.ranking.TradingRankingActivity";
    private static final String DETAIL = "com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity";


    /**
     * Logging in as org-1 is what makes the ranking request carry orgId org-1. The picasso call
     * runs before any screen so that image loading is set up first.
     */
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
    public void theRankingPodiumOpensThePartnerWhoseDetailShowsItsAuthStatus() throws Exception {
        // Two ranked entries are queued, so the first podium slot takes the first entry, 王小明, with
        // orgId o-9.
        StandIn.reply("trade/selectAchieveList", BizTestSupport.ok(
                "[{\"orgId\":\"o-9\",\"userId\":\"u-9\",\"userName\":\"王小明\",\"tradeAmount\":\"900\",\"friendNum\":\"3\"},"
                        + "{\"orgId\":\"o-8\",\"userId\":\"u-8\",\"userName\":\"李四\",\"tradeAmount\":\"800\",\"friendNum\":\"2\"}]",
                "{\"pageNumber\":0,\"pageSize\":11,\"totalPages\":1,\"totalElements\":2}"));
        StandIn.reply("serve/selectObjInfo", BizTestSupport.ok(
                "{\"phoneNumber\":\"13900000009\",\"isAuth\":\"1\",\"orgStars\":{\"mposStar\":\"2\",\"arcStar\":\"1\",\"eposStar\":\"0\"}}", null));
        Activity ranking = Screens.open(BizTestSupport.screen(RANKING));
        TextView first = ranking.findViewById(R.id.tvRankingOne);
        // Compares with contentEquals because getText returns a CharSequence that may not be a
        // String.
        StandIn.await(() -> "王小明".contentEquals(first.getText()));
        assertEquals("org-1", lastData("trade/selectAchieveList").get("orgId").getAsString());
        // The surname badge holds only the first character of the name: 王 from 王小明.
        assertEquals("王", ((TextView) ranking.findViewById(R.id.tvSurnameOne)).getText().toString());
        assertEquals("2", ((TextView) ranking.findViewById(R.id.tvPartnersNumber)).getText().toString());

        ranking.findViewById(R.id.llRankingOne).performClick();
        Intent open = shadowOf(ranking).getNextStartedActivity();
        assertEquals(DETAIL, open.getComponent().getClassName());
        // The podium hands the partner's orgId, not its userId, to the detail screen under the
        // "id" extra.
        assertEquals("o-9", open.getStringExtra("id"));

        // The detail is opened with the captured intent so that it receives exactly the extras the
        // ranking sent.
        Activity detail = Screens.open(BizTestSupport.screen(DETAIL), open);
        TextView status = detail.findViewById(R.id.tvAuthStatus);
        StandIn.await(() -> "已实名".contentEquals(status.getText()));
        JsonObject asked = lastData("serve/selectObjInfo");
        assertEquals("o-9", asked.get("id").getAsString());
        // The detail asks for the partner by id with userType "1".
        assertEquals("1", asked.get("userType").getAsString());
        assertEquals("王小明", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals(2, ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabCount());

        // The SMS action is checked through the intent's data string, which must contain the phone
        // number from the detail reply.
        detail.findViewById(R.id.tvSms).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertTrue(sms.getDataString(), sms.getDataString().contains("13900000009"));

        // a partner not yet verified shows that status
        StandIn.reply("serve/selectObjInfo", BizTestSupport.ok("{\"phoneNumber\":\"13900000009\",\"isAuth\":\"0\"}", null));
        // Reuses the same intent, so only the queued reply differs from the verified case above.
        Activity unverified = Screens.open(BizTestSupport.screen(DETAIL), open);
        TextView unverifiedStatus = unverified.findViewById(R.id.tvAuthStatus);
        StandIn.await(() -> "未实名".contentEquals(unverifiedStatus.getText()));
        assertEquals(View.VISIBLE, unverifiedStatus.getVisibility());
    }
}
