/*
 * A single Robolectric test opens the merchant list by class name with auth status PASS and POS
 * type 02. It checks the fields of the certifiedCollection request and that tapping the one
 * merchant opens the partner detail with its id, user type and relation type.
 */
package com.talnevel.tgb.ui.business.home;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.enums.MerchantAuthStatus;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Merchants of one auth status and POS type; a certified big-POS merchant opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MerchantListScreensTest {
    /**
     * Both screens are named by strings; LIST is resolved through BizTestSupport.screen, and
     * DETAIL is only compared with the started component name.
     */
    private static final String LIST = "com.talnevel.tgb.ui.business.home.merchant.MerchantListActivity";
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

    @Test
    public void passedBigPosMerchantsAreListedAndOneOpensItsDetail() throws Exception {
        StandIn.reply("merchant/certifiedCollection", BizTestSupport.ok(
                "[{\"eposPmmerId\":\"e-5\",\"shopName\":\"Noodle Bar\",\"createTime\":\"2024-05-01\"}]", null));
        int before = StandIn.bodies("merchant/certifiedCollection").size();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BizTestSupport.screen(LIST))
                .putExtra("status", MerchantAuthStatus.PASS).putExtra("type", "02");
        Activity screen = Screens.open(BizTestSupport.screen(LIST), start);
        RecyclerView list = screen.findViewById(R.id.rcvMerchantList);
        // The wait wants a new request and one bound row, so an older recorded body cannot satisfy
        // it.
        StandIn.await(() -> StandIn.bodies("merchant/certifiedCollection").size() > before
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        JsonObject sent = lastData("merchant/certifiedCollection");
        assertEquals("02", sent.get("relationType").getAsString());
        assertEquals("org-1", sent.get("orgId").getAsString());
        // The type extra 02 comes back as relationType, and the request also carries certifiedType
        // 2.
        assertEquals("2", sent.get("certifiedType").getAsString());

        // Robolectric does not lay the list out, so this is done by hand before row holders are
        // looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // row 0 is the place-holder header
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The detail receives the row's eposPmmerId as id, user_type 2 and relationType 02. The
        // default of 0 makes a missing user_type fail.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DETAIL, detail.getComponent().getClassName());
        assertEquals("e-5", detail.getStringExtra("id"));
        assertEquals(2, detail.getIntExtra("user_type", 0));
        assertEquals("02", detail.getStringExtra("relationType"));
    }
}
