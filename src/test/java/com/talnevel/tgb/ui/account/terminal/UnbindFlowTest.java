package com.talnevel.tgb.ui.account.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.terminal.logistics.ChooseLogisticsActivity;
import com.talnevel.tgb.ui.account.terminal.reason.UnbindReasonActivity;
import com.talnevel.tgb.widget.UnbindReasonDialog;
import com.talnevel.tgb.widget.sortList.BankBranchItem;
import com.talnevel.zxing.client.android.DefaultCaptureActivity;

import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The terminal-unbind screens: reason and replacement picks, courier and waybill, the courier list. */
@RunWith(RobolectricTestRunner.class)
public class UnbindFlowTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void confirmIsEnabledOnlyOnceReasonAndReplacementArePicked() {
        UnbindReasonActivity activity = Screens.open(UnbindReasonActivity.class);
        assertFalse(activity.findViewById(R.id.btnConfirmUnbind).isEnabled());

        activity.findViewById(R.id.tvUnbindReason).performClick();
        pick(activity, "终端故障");
        assertFalse(activity.findViewById(R.id.btnConfirmUnbind).isEnabled());
        activity.findViewById(R.id.tvReplaceTerminal).performClick();
        pick(activity, "是");

        assertEquals("终端故障", ((TextView) activity.findViewById(R.id.tvUnbindReason)).getText().toString());
        assertTrue(activity.findViewById(R.id.btnConfirmUnbind).isEnabled());
    }

    private static void pick(UnbindReasonActivity activity, String choice) {
        activity.getSupportFragmentManager().executePendingTransactions();
        UnbindReasonDialog dialog = (UnbindReasonDialog) activity.getSupportFragmentManager().findFragmentByTag("unbindReason");
        dialog.getOnConfirmClickListener().invoke(choice);
        dialog.dismissAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void courierAndScannedWaybillFillTheEditor() {
        UnbindDetailsEditorActivity activity = Screens.open(UnbindDetailsEditorActivity.class);

        activity.findViewById(R.id.tvLogisticsName).performClick();
        ShadowActivity.IntentForResult courier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseLogisticsActivity.class.getName(), courier.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(courier.intent, Activity.RESULT_OK, new Intent().putExtra("LogisticsName", "顺丰"));

        activity.findViewById(R.id.tvLogisticsScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DefaultCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_scan_code", "SF1234567890"));

        assertEquals("顺丰", ((TextView) activity.findViewById(R.id.tvLogisticsName)).getText().toString());
        assertEquals("SF1234567890", ((EditText) activity.findViewById(R.id.etLogisticsNumber)).getText().toString());
    }

    @Test
    public void courierListIsSortedByPinyinAndAPickIsReturned() throws Exception {
        ChooseLogisticsActivity activity = Screens.open(ChooseLogisticsActivity.class);
        ListView list = activity.findViewById(R.id.lvFastAllot);
        StandIn.await(() -> list.getAdapter().getCount() == 14);

        BankBranchItem first = (BankBranchItem) list.getAdapter().getItem(0);
        assertEquals("百世", first.getName());
        list.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("百世", shadowOf(activity).getResultIntent().getStringExtra("LogisticsName"));
    }
}
