/*
 * Hosts TabPartnerFragment on its own and checks that each field of the
 * friend/selectFriendAndShopCount reply reaches its own label unchanged, and that the request
 * carries the cached ORG_ID. The wait on the first value stands for the whole reply, so the other
 * labels are read directly.
 */
package com.talnevel.tgb.ui.main.partner;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static com.talnevel.tgb.ui.main.TabsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 伙伴 page of the partner tab: the organisation's partner and merchant counts. */
@RunWith(RobolectricTestRunner.class)
public class TabPartnerFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void showsThePartnerAndMerchantCountsOfTheOrganisation() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        // All eight values differ, so a field shown in the wrong label fails; the reply is also
        // consistent, with 20+11=31 partners and 40+17=57 shops.
        reply("friend/selectFriendAndShopCount", "{\"friendCountTotal\":\"31\",\"friendAddMonth\":\"4\",\"friendSubordinate\":\"20\","
                + "\"friendSubDirectly\":\"11\",\"shopCountTotal\":\"57\",\"shopAddMonth\":\"6\",\"shopSubordinate\":\"40\",\"shopSubDirectly\":\"17\"}");

        View root = TabsTestSupport.host(TabPartnerFragment.Companion.newInstance(false)).getContentView();
        TextView partners = root.findViewById(R.id.tvPartnerSum);
        // Once 31 appears the whole reply has been applied, so no further waits are needed.
        StandIn.await(() -> "31".contentEquals(partners.getText()));

        assertEquals("4", text(root, R.id.tvPartnerMonthAdd));
        assertEquals("20", text(root, R.id.tvLowerLevelSum));
        assertEquals("11", text(root, R.id.tvDirectlyPartnerSum));
        assertEquals("57", text(root, R.id.tvShopSum));
        assertEquals("6", text(root, R.id.tvMonthAdd));
        assertEquals("40", text(root, R.id.tvPartnerShop));
        assertEquals("17", text(root, R.id.tvShopDirectlyPartnerSum));
        assertTrue(TabsTestSupport.sent("friend/selectFriendAndShopCount").contains("\"orgId\":\"" + TabsTestSupport.ORG_ID + "\""));
    }
}
