/*
 * Tests the service pages: the account ledger, its filter and detail, and the income list with its
 * template picker. Each test queues paged replies, opens a screen through Screens, waits for the
 * adapter to be filled and checks the body sent with lastData. The ledger test also drives the
 * date filter popup and a DatePickerDialog, and follows a withdrawal row to its detail. The income
 * test counts requests to prove that choosing a template reloads the list once.
 */
package com.talnevel.tgb.ui.business.service;

import static com.talnevel.tgb.network.StandIn.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.ui.business.service.balance.BalanceActivity;
import com.talnevel.tgb.ui.business.service.balance.BalanceDetailsActivity;
import com.talnevel.tgb.ui.business.service.income.IncomeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The service pages: account ledger and its detail, income details with the template filter. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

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
    public void theLedgerListsTheAccountAndAWithdrawalRowOpensItsDetail() throws Exception {
        // The first row has type 80 with withdrawal fields, and the second has type 10 with none.
        // Only the first should open a detail.
        StandIn.reply("withdraw/getOrgAccountDetail", BizTestSupport.ok(
                "[{\"type\":\"80\",\"typeName\":\"提现\",\"tradeAmount\":\"100\",\"createTime\":\"2024-05-01\",\"withdrawType\":\"T+1\","
                        + "\"taxFee\":\"0\",\"txFee\":\"2\",\"realWithdrawAmount\":\"98\",\"appPayId\":\"A-1\"},"
                        + "{\"type\":\"10\",\"typeName\":\"分润\",\"tradeAmount\":\"5\",\"createTime\":\"2024-05-02\"}]",
                "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":2}"));
        BalanceActivity ledger = Screens.open(BalanceActivity.class);
        RecyclerView list = ledger.findViewById(R.id.rlBalanceList);
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        JsonObject sent = lastData("withdraw/getOrgAccountDetail");
        assertEquals("org-1", sent.get("orgId").getAsString());
        // The first load sends direction ALL.
        assertEquals("ALL", sent.get("direction").getAsString());

        // a day picked in the filter is written as the shortcut ranges are
        ledger.findViewById(R.id.tvRight).performClick();
        // The filter lives in a popup window, reached through the application shadow.
        TextView start = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvStartTime);
        start.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the field should read 2024-05-01.
        picker.updateDate(2024, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date callback run on the main looper before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-05-01", start.getText().toString());

        BizTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The type 10 row starts nothing, so clicking it leaves no next intent.
        assertNull(shadowOf(ledger).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(ledger).getNextStartedActivity();
        assertEquals(BalanceDetailsActivity.class.getName(), detail.getComponent().getClassName());

        BalanceDetailsActivity details = Screens.open(BalanceDetailsActivity.class, detail);
        assertEquals("提现明细详情", ((TextView) details.findViewById(R.id.tvCenter)).getText().toString());
        LinearLayout rows = details.findViewById(R.id.llContent);
        // The withdrawal detail builds seven label and value rows. Row 4 holds the credited-amount
        // label and row 6 holds the appPayId value A-1.
        assertEquals(7, rows.getChildCount());
        assertEquals("入账金额", ((TextView) rows.getChildAt(4).findViewById(R.id.tvText)).getText().toString());
        assertEquals("A-1", ((TextView) rows.getChildAt(6).findViewById(R.id.tvData)).getText().toString());
    }

    @Test
    public void incomeDetailsListByDayAndReloadForAChosenTemplate() throws Exception {
        StandIn.reply("user/profit/getRateTemplate", BizTestSupport.ok("[{\"templateId\":\"t-1\",\"templateName\":\"标准模板\"}]", null));
        StandIn.reply("user/profit/getOrgProfitInfo", BizTestSupport.ok(
                "[{\"currentDate\":\"2024-05-01\",\"currentTotal\":\"12.00\",\"profits\":[]}]",
                "{\"pageNumber\":0,\"pageSize\":25,\"totalPages\":1,\"totalElements\":1}"));
        // Counted before opening so the later wait can reach exactly two new requests.
        int before = StandIn.bodies("user/profit/getOrgProfitInfo").size();
        IncomeDetailActivity screen = Screens.open(IncomeDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcvIncomeDetail);
        // The wait requires both the list and the template request, so the template panel has data
        // before it is opened.
        StandIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 && StandIn.bodies("user/profit/getRateTemplate").size() > 0);

        JsonObject sent = lastData("user/profit/getOrgProfitInfo");
        assertEquals("org-1", sent.get("orgId").getAsString());
        // The income list is first requested by day, as queryDateType D.
        assertEquals("D", sent.get("queryDateType").getAsString());

        TextView templateButton = screen.findViewById(R.id.tvSelectTemplate);
        templateButton.performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView templates = panel.findViewById(R.id.rvServiceTemplate);
        // One template is queued but the panel holds two items, so the queued template t-1 sits at
        // position 1.
        assertEquals(2, templates.getAdapter().getItemCount());
        BizTestSupport.layout(templates);
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Before plus two means the first load and one reload after choosing the template; a third
        // request would fail this wait.
        StandIn.await(() -> StandIn.bodies("user/profit/getOrgProfitInfo").size() == before + 2);
        assertEquals("t-1", lastData("user/profit/getOrgProfitInfo").get("templateId").getAsString());
        assertEquals("标准模板", templateButton.getText().toString());
    }
}
