/*
 * Runs one full merchant migration on SelectMerchantActivity against queued replies. The list
 * request, the pre-check and the migration are queued first; the test then picks the only
 * certified merchant and confirms it. It awaits the pre-check dialog, confirms that and waits for
 * the list to empty. Each step reads the request body sent to check which ids were passed along.
 * Leaving the screen must return RESULT_OK to its caller.
 */
package com.talnevel.tgb.ui.business.service;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.ui.business.service.partner.SelectMerchantActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Merchant migration: choose a certified merchant, pre-check, confirm, migrate. */
@RunWith(RobolectricTestRunner.class)
public class PartnerScreensTest {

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
    public void aCertifiedMerchantIsPreCheckedConfirmedAndMigrated() throws Exception {
        // Two shops are queued, but only Shop A with isAuth "1" may be offered, so the list ends
        // with one row.
        StandIn.reply("serve/selectObjList", BizTestSupport.ok(
                "[{\"id\":\"s-1\",\"userId\":\"su-1\",\"userName\":\"Shop A\",\"isAuth\":\"1\"},"
                        + "{\"id\":\"s-2\",\"userId\":\"su-2\",\"userName\":\"Shop B\",\"isAuth\":\"0\"}]",
                "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":2}"));
        StandIn.reply("shopMigration/shopMigratePre", BizTestSupport.ok(
                "{\"shopName\":\"Shop A\",\"shopId\":\"s-1\",\"recvOrg\":\"Org X\",\"shopMigrateConfirm\":\"确认迁移？\"}", null));
        StandIn.reply("shopMigration/shopMigrate", BizTestSupport.ok("null", null));
        // The earlier migration count lets the later wait require exactly one new migration
        // request.
        int migrations = StandIn.bodies("shopMigration/shopMigrate").size();
        // relationType "01" is passed in by the caller and must reach the pre-check unchanged.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectMerchantActivity.class).putExtra("relationType", "01");
        SelectMerchantActivity screen = Screens.open(SelectMerchantActivity.class, start);
        RecyclerView list = screen.findViewById(R.id.rcvMerchant);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        StandIn.await(() -> StandIn.bodies("serve/selectObjList").size() > 0 && adapter.getData().size() == 1);

        JsonObject query = lastData("serve/selectObjList");
        assertEquals("org-1", query.get("orgId").getAsString());
        assertEquals("2", query.get("userType").getAsString());
        // Confirm stays disabled until a merchant is chosen.
        assertFalse(screen.findViewById(R.id.btnMerConfirm).isEnabled());

        // Measures and lays out the list so a view holder exists to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(screen.findViewById(R.id.btnMerConfirm).isEnabled());
        screen.findViewById(R.id.btnMerConfirm).performClick();

        // The wait checks for the determine button as well, because it is not enough that some
        // dialog is showing. The pre-check dialog, with that button, must be the one on screen.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogDetermine) != null);
        JsonObject check = lastData("shopMigration/shopMigratePre");
        assertEquals("s-1", check.get("shopId").getAsString());
        assertEquals("01", check.get("relationType").getAsString());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog shows recvOrg from the pre-check reply, which is Org X here.
        assertEquals("Org X", ((TextView) confirm.findViewById(R.id.tvNameOrInstitutions)).getText().toString());

        confirm.findViewById(R.id.btnDialogDetermine).performClick();
        // After migrating, the shop leaves the list, so the adapter goes from one row to empty.
        StandIn.await(() -> StandIn.bodies("shopMigration/shopMigrate").size() == migrations + 1 && adapter.getData().isEmpty());
        JsonObject migrated = lastData("shopMigration/shopMigrate");
        assertEquals("org-1", migrated.get("orgId").getAsString());
        assertEquals("s-1", migrated.get("shopId").getAsString());

        screen.findViewById(R.id.tvLeft).performClick();
        // The back button finishes with RESULT_OK so the opener can refresh after a migration.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
