/*
 * Drives the withdrawal screen from start to finish against canned endpoint replies. The account
 * info fills the balance, and keypad presses fill the amount. The confirm key runs the pre-check
 * only once the agreement is ticked. The pre-check answer opens a password dialog whose confirm
 * sends the amount and the AES-encrypted password, and the refused answer is passed to the results
 * screen, which the test then opens from that same intent. setUp logs in and sets the password key
 * as a system property before any screen opens; tearDown closes screens and clears the property so
 * later tests start without it.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.ui.business.service.balance.withdraw.ResultsActivity;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Withdrawal: balance and card, amount on the keypad, pre-check, the password step and the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawScreensTest {
    /**
     * Used twice: it is handed to the app through KEY_SETTING and used by the test to compute the
     * expected ciphertext, so both sides encrypt with the same key.
     */
    private static final String KEY = "00112233445566778899aabbccddeeff";
    /** KEY_SETTING: the run gives the password key as this setting. */
    private static final String KEY_SETTING = "tgb.key.withdraw";
    private static final String WITHDRAW = "com.talnevel.tgb.ui.business.service.balance.withdraw.WithdrawActivity";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        BizTestSupport.loginAs("u-1", "org-1");
        BizTestSupport.picasso();
        System.setProperty(KEY_SETTING, KEY);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        System.clearProperty(KEY_SETTING);
    }

    /** Presses the keypad's keys with these labels, then its confirm key (the last button). */
    private static void type(View keypad, String keys) {
        for (char key : keys.toCharArray()) {
            // Each key must carry a tag equal to its one-character label, or this lookup returns
            // null and the click throws. For "100" this presses the keys tagged 1, 0 and 0, in
            // that order.
            keypad.findViewWithTag(String.valueOf(key)).performClick();
        }
        // The cast assumes the keypad is a ViewGroup whose last child is the confirm key.
        ViewGroup pad = (ViewGroup) keypad;
        pad.getChildAt(pad.getChildCount() - 1).performClick();
    }

    @Test
    public void aWithdrawalSendsTheAmountAndTheEncryptedPasswordAndShowsTheRefusal() throws Exception {
        StandIn.reply("withdraw/getOrgAccountInfo", BizTestSupport.ok(
                "{\"balance\":\"500.00\",\"bankCardNo\":\"6222000011112222\",\"bankName\":\"ICBC\",\"cardType\":\"0\",\"bankImage\":\"\","
                        + "\"minWithdrawAmount\":\"10\",\"maxWithdrawAmount\":\"50000\",\"maxWithdrawCount\":\"3\",\"frozenAmount\":\"0\","
                        + "\"totalAmount\":\"600.00\",\"withdrawFee\":\"2\",\"accountType\":\"0\",\"corpRemarks\":\"r\"}", null));
        StandIn.reply("withdraw/orgWithdrawCashPre", BizTestSupport.ok(
                "{\"accountType\":\"0\",\"withdrawAmount\":\"100\",\"realWithdrawAmount\":\"98\",\"txFee\":\"2\"}", null));
        StandIn.reply("withdraw/orgWithdrawCash", BizTestSupport.refused("apperr.3021", "今日提现次数已用完"));
        Activity screen = Screens.open(BizTestSupport.screen(WITHDRAW));
        TextView balance = screen.findViewById(R.id.tvWithdrawalAmount);
        // Blocks until the account info reply has been applied, so the keypad steps below act on a
        // loaded screen.
        StandIn.await(() -> balance.getText().toString().contains("500"));
        assertEquals("org-1", lastData("withdraw/getOrgAccountInfo").get("orgId").getAsString());

        View keypad = screen.findViewById(R.id.numWithdrawal);
        // Pre-check bodies are counted before the keypad is used, so the assertion below compares
        // against this test's starting count rather than zero.
        int checks = StandIn.bodies("withdraw/orgWithdrawCashPre").size();
        type(keypad, "100");
        assertEquals("100", ((EditText) screen.findViewById(R.id.etWithdrawalAmount)).getText().toString());
        assertEquals("an unticked agreement stops the withdrawal", checks, StandIn.bodies("withdraw/orgWithdrawCashPre").size());

        ((CheckBox) screen.findViewById(R.id.cbWithdrawalAgreement)).setChecked(true);
        ((ViewGroup) keypad).getChildAt(((ViewGroup) keypad).getChildCount() - 1).performClick();
        // Waits for a showing dialog that has the password confirm button, which tells the
        // password dialog apart from any other dialog the screen may show.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm) != null
                && ShadowDialog.getLatestDialog().isShowing());
        JsonObject check = lastData("withdraw/orgWithdrawCashPre");
        assertEquals("100", check.get("payAmount").getAsString());
        Dialog password = ShadowDialog.getLatestDialog();
        // The net amount comes from the pre-check reply's realWithdrawAmount of 98, which is the
        // 100 asked less the fee of 2. It does not come from the typed amount.
        assertTrue(((TextView) password.findViewById(R.id.tvDialogNetAmount)).getText().toString().startsWith("¥98"));

        ((EditText) password.findViewById(R.id.etDialogWithdrawPwd)).setText("123456");
        ((Button) password.findViewById(R.id.btnDialogConfirm)).performClick();
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        JsonObject sent = lastData("withdraw/orgWithdrawCash");
        assertEquals("org-1", sent.get("orgId").getAsString());
        assertEquals("100", sent.get("payAmount").getAsString());
        // The expected value is computed with the same helper and key, so this holds only while
        // encryptAes gives the same output for the same input.
        assertEquals(CryptoUtils.encryptAes("123456", KEY), sent.get("password").getAsString());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), result.getComponent().getClassName());
        // The default of true makes the assertion fail when the extra is missing as well as when
        // it is true.
        assertFalse(result.getBooleanExtra("results", true));
        assertTrue(result.getStringExtra("context"), result.getStringExtra("context").contains("今日提现次数已用完"));

        // Opening the results screen with the captured intent checks that its extras alone are
        // enough to render the failure title and message.
        ResultsActivity shown = Screens.open(ResultsActivity.class, result);
        assertEquals("提现失败", ((TextView) shown.findViewById(R.id.tvResults)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.tvContext)).getText().toString().contains("今日提现次数已用完"));
    }
}
