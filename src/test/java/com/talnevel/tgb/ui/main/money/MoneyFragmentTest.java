/*
 * Hosts MoneyFragment with replies for the headline, an empty banner list and a status whose
 * isSepOrg and activityState are both 00. The test checks the broadcast text, then the size of the
 * feature grid. Then it posts CODE_REFRESH_USER_INFO and reads the agent labels without waiting.
 * The grid must settle at 6 items in 3 columns, the count the class comment gives once the shop
 * and activity entries are removed.
 */
package com.talnevel.tgb.ui.main.money;

import static com.talnevel.tgb.ui.main.TabsTestSupport.reply;
import static com.talnevel.tgb.ui.main.TabsTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money tab: headline and agent of the stand-in; an independent organisation loses the shop and activity entries. */
@RunWith(RobolectricTestRunner.class)
public class MoneyFragmentTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    @Test
    public void showsTheHeadlineAndAgentAndPrunesTheGridForAnIndependentOrganisation() throws Exception {
        StandIn.start();
        TabsTestSupport.cacheUser();
        reply("activity/selectHeadline", "[{\"msgContent\":\"本月活动开始\",\"url\":\"https://h5.example.test/m\"}]");
        // An empty banner list, so the screen must work with no banners.
        reply("bannerManage/selectBanners", "[]");
        // Both fields at 00 are the case under test; MainHomeFragmentTest replies 01 to the same
        // endpoint.
        reply("agentSpecTreatment/queryStatus", "{\"isSepOrg\":\"00\",\"activityState\":\"00\"}");

        MoneyFragment money = TabsTestSupport.host(MoneyFragment.Companion.newInstance(false));
        View root = money.getContentView();
        TextView broadcast = root.findViewById(R.id.tvBroadcast);
        StandIn.await(() -> "本月活动开始".contentEquals(broadcast.getText()));
        RecyclerView features = root.findViewById(R.id.rcvFeatures);
        // Six items fill two rows of the three spans checked next.
        StandIn.await(() -> features.getAdapter().getItemCount() == 6);
        assertEquals(3, ((GridLayoutManager) features.getLayoutManager()).getSpanCount());

        EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_USER_INFO, null, null));
        assertEquals("七号机构", text(root, R.id.tvName));
        // This label is expected for userType 01, the value cacheUser stores.
        assertEquals("销售代表", text(root, R.id.tvUserType));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvLogistics).getVisibility());
    }
}
