/*
 * Drives the money tab's terminal screens under Robolectric: each test queues canned replies with
 * Money.page or Money.ok, launches a screen and waits with StandIn.await until the views show the
 * data. It then reads the last request body with Money.last to check which fields were sent. setUp
 * starts StandIn and logs in before every test, and tearDown logs out, so tests share no session.
 * The terminals helper builds the list payloads and rows counts the adapter data the screens bind.
 */
package com.talnevel.tgb.ui.business.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.business.money.terminal.MyTerminalActivity;
import com.talnevel.tgb.ui.business.money.terminal.transfer.BatchTransferActivity;
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferRecordActivity;
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferRecordDetailActivity;
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferTerminalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The terminal screens of the money tab against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class TerminalScreensTest {
    /**
     * The terminal list endpoint, which the list, filter and transfer tests all queue replies for
     * and read back.
     */
    private static final String LIST = "terminalManager/selectTerminalList";

    /**
     * StandIn must be started before login so that any request made during login has somewhere to
     * go. Each test also expects org-1 in its bodies, which follows from this login.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Money.login("00");
    }

    /**
     * Logging out after each test keeps one test's session from leaking into the next test's
     * requests.
     */
    @After
    public void tearDown() {
        Money.logout();
    }

    /**
     * Builds a JSON array of terminal objects, each with devStatus "1" and a preferentiaMark of
     * "1" only when the serial ends in "1". For example, terminals("SN1", "SN2") gives
     * [{"devNo":"SN1","devStatus":"1","preferentiaMark":"1"},{"devNo":"SN2","devStatus":"1","preferentiaMark":"0"}].
     * With no arguments it returns [].
     */
    private static String terminals(String... devNos) {
        StringBuilder json = new StringBuilder("[");
        for (String devNo : devNos) {
            // A length above one means an object already follows the opening bracket, so a
            // separator is needed. This prevents a leading comma.
            if (json.length() > 1) {
                json.append(',');
            }
            // The mark rule is only a suffix check, so "SN11" and "SN21" would also be marked.
            json.append("{\"devNo\":\"").append(devNo).append("\",\"devStatus\":\"1\",\"preferentiaMark\":\"")
                    .append(devNo.endsWith("1") ? "1" : "0").append("\"}");
        }
        return json.append(']').toString();
    }

    /**
     * Counts the items bound to the adapter rather than the laid-out children, so it works before
     * the RecyclerView has been measured.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void myTerminalsShowTheFirstPageAndLoadMoreAppendsTheNextPage() throws Exception {
        // The reply is queued before launch because the screen requests the first page as it
        // starts.
        Money.page(LIST, terminals("SN1", "SN2"), 0, 2);
        MyTerminalActivity activity = Money.launch(MyTerminalActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcvTerminal);
        // Waiting on the row count, not on the request, ensures the reply has been parsed and
        // bound before the body is inspected.
        StandIn.await(() -> rows(list) == 2);
        JsonObject first = Money.last(LIST);
        assertEquals("org-1", first.getAsJsonObject("data").get("orgId").getAsString());
        // With no filter chosen, the first request sends devStatus -1 and page 0.
        assertEquals(-1, first.getAsJsonObject("data").get("devStatus").getAsInt());
        assertEquals(0, first.getAsJsonObject("page").get("pageNumber").getAsInt());

        // The next page must be queued before the pull-up, or load-more would receive the first
        // page's reply again.
        Money.page(LIST, terminals("SN3"), 1, 2);
        // Three rows afterwards shows the page was appended to the existing two rather than
        // replacing them.
        Money.pullUp(activity.findViewById(R.id.refreshLayout));
        StandIn.await(() -> rows(list) == 3);
        assertEquals(1, Money.last(LIST).getAsJsonObject("page").get("pageNumber").getAsInt());
    }

    @Test
    public void myTerminalsFilterReloadsWithTheChosenBindStatus() throws Exception {
        Money.page(LIST, terminals("SN1", "SN2"), 0, 1);
        MyTerminalActivity activity = Money.launch(MyTerminalActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcvTerminal);
        StandIn.await(() -> rows(list) == 2);

        // This one-row reply lets the wait below tell the reload from the first load of two rows.
        Money.page(LIST, terminals("SN1"), 0, 1);
        TextView filter = activity.findViewById(R.id.tvFilter);
        filter.performClick();
        // The filter opens a popup window, so its views are reached through the application
        // shadow's latest popup, not the activity's view tree.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rbTypeBind).performClick();
        popup.findViewById(R.id.tvConfirm).performClick();
        StandIn.await(() -> rows(list) == 1);
        // Choosing the bind option and confirming reloads with devStatus 1, and the filter label
        // takes the option's text.
        assertEquals(1, Money.last(LIST).getAsJsonObject("data").get("devStatus").getAsInt());
        assertEquals("已绑定", filter.getText().toString());
    }

    @Test
    public void transferRecordsListTheHistoryAndOpenTheBatchOfARecord() throws Exception {
        Money.page("terminal/queryGroupingTerminal",
                "[{\"allotBatch\":\"B7\",\"transferName\":\"Li\",\"transferSign\":\"1\",\"migrationsNum\":\"3\"}]", 0, 1);
        TransferRecordActivity activity = Money.launch(TransferRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcvTerminal);
        StandIn.await(() -> rows(list) == 1);
        assertEquals("org-1", Money.last("terminal/queryGroupingTerminal").getAsJsonObject("data").get("orgId").getAsString());

        // Running pending main-looper work lays out the list so a view holder exists for position
        // 0 before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the started intent under Robolectric, so the detail screen is
        // checked through the intent and its allotBatch extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B7", next.getStringExtra("allotBatch"));

        // 取消 leaves the search: the key is cleared
        TextView search = activity.findViewById(R.id.etSearch);
        // The text is set first so that the cleared field afterwards shows the cancel reset it.
        search.setText("Li");
        activity.findViewById(R.id.tvCancel).performClick();
        assertEquals("", search.getText().toString());
    }

    @Test
    public void recordDetailCountsTheTerminalsOfTheBatchWithAndWithoutTheMark() throws Exception {
        // Of these three serials only SN1 ends in "1", so one terminal carries the mark and two do
        // not.
        Money.ok("terminal/machineTransferList", terminals("SN1", "SN2", "SN3"));
        Intent intent = new Intent().putExtra("allotBatch", "B7");
        TransferRecordDetailActivity activity = Money.launch(TransferRecordDetailActivity.class, intent);
        TextView total = activity.findViewById(R.id.tvTerminalDetailTotal);
        // The wait is on the total because the three counters are filled from the same reply. Once
        // it reads 3, "have" should read 1 and "no" should read 2.
        StandIn.await(() -> "3".equals(total.getText().toString()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvTerminalDetailHave)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvTerminalDetailNo)).getText().toString());
        assertEquals("B7", Money.last("terminal/machineTransferList").getAsJsonObject("data").get("allotBatch").getAsString());
    }

    @Test
    public void transferSendsTheCheckedTerminalsToThePartnerAndDropsThemFromTheList() throws Exception {
        // The migration reply is queued up front because it is sent from inside the confirm dialog
        // later in the test.
        Money.page(LIST, terminals("SN1", "SN2"), 0, 1);
        Money.ok("terminal/migration", "{}");
        Intent intent = new Intent().putExtra("org_id", "org-9").putExtra("name", "Wang");
        TransferTerminalActivity activity = Money.launch(TransferTerminalActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.rcvTerminal);
        StandIn.await(() -> rows(list) == 2);
        View confirm = activity.findViewById(R.id.btnConfirm);
        // Confirm stays disabled until at least one terminal is checked.
        assertFalse(confirm.isEnabled());

        // Lays out the list so the first row's checkbox can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbTerminal).performClick();
        assertTrue(confirm.isEnabled());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvTerminalCheckedNumByFree)).getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is a DialogFragment added under this tag, so it is fetched from the
        // fragment manager after the looper has run the transaction.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TransferTerminalActivity");
        dialog.getView().findViewById(R.id.btnConfirm).performClick();

        StandIn.await(() -> rows(list) == 1);
        JsonObject sent = Money.last("terminal/migration").getAsJsonObject("data");
        assertEquals("org-1", sent.get("orgId").getAsString());
        assertEquals("org-9", sent.get("moveInOrgId").getAsString());
        assertEquals("Wang", sent.get("orgName").getAsString());
        // Only the checked SN1 is sent, as a JSON array. Dropping it leaves one row, which is what
        // the wait above checks.
        assertEquals("[\"SN1\"]", sent.get("terminalNumbers").toString());
        // the partner picker that opened the transfer finishes on its result
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void batchTransferCountsARangeOfSerialsLongerThanAnInt() throws Exception {
        // The model list must answer before the picker dialog can offer KS02 as item 0.
        Money.ok("terminal/inquiryTerminalAbbreviation", "[{\"terminalAbbre\":\"KS02\"}]");
        Money.ok("terminal/terminalInterval", "{\"availableTerminals\":\"10\"}");
        BatchTransferActivity activity = Money.launch(BatchTransferActivity.class);
        // Tapping the model row requests the abbreviations and then shows an AlertDialog, so the
        // test waits for the dialog before clicking its first item.
        activity.findViewById(R.id.rlTerminalModel).performClick();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        ((EditText) activity.findViewById(R.id.etRangeStart)).setText("860000000001");
        ((EditText) activity.findViewById(R.id.etRangeEnd)).setText("860000000010");
        // Advances the main looper clock by a second so that work posted with a delay after the
        // range edits runs before the count is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView count = activity.findViewById(R.id.tvTransferCount);
        // The 12-digit serials exceed the int maximum of 2147483647, so the range is valid only if
        // read as a wider type. The shown count of 10 comes from the reply's availableTerminals.
        StandIn.await(() -> "10".equals(count.getText().toString()));
        JsonObject sent = Money.last("terminal/terminalInterval").getAsJsonObject("data");
        assertEquals("860000000001", sent.get("startingInterval").getAsString());
        assertEquals("KS02", sent.get("terminalAbbre").getAsString());
    }
}
