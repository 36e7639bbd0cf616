/*
 * Drives WithdrawalPwdActivity according to the hasWithdrawPwd flag of a sample user placed in
 * UserInfoCache. With "0" the screen is titled 设置提现密码 and hides the current-password row. It then
 * sends userInfo/setNewWithdrawPwd with the userId, returns RESULT_OK and flips the cached flag to
 * "1". With "1" the screen is titled 修改提现密码 and sends the old and new passwords to
 * userInfo/updateWithdrawPwd. Every password is AES-encrypted with the "withdraw" key, not the
 * "login" one. The forget link sends an SMS code and starts WithdrawalForgetPwdActivity for a
 * result; that screen posts userInfo/forgetWithdrawPwd, and its RESULT_OK, fed back, closes the
 * first screen.
 */
package com.talnevel.tgb.ui.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.splash.SampleData;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The withdrawal password: set when the cached user has none, changed when there is one (both
 * encrypted with the withdrawal key), and the forgotten-password way through an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalPwdActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * The user is cached before the screen opens, because the title and row visibility are
     * asserted right after opening and depend on the flag.
     */
    private static WithdrawalPwdActivity open(String hasWithdrawPwd) throws Exception {
        UserInfoCache.setUserInfo(SampleData.user(hasWithdrawPwd));
        return Screens.open(WithdrawalPwdActivity.class);
    }

    /**
     * Types current, new and confirmation, then taps confirm. The current-password text is set
     * even when its row is hidden.
     */
    private static void fill(Activity screen, String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.etWithdrawalCurrentPwd)).setText(current);
        ((EditText) screen.findViewById(R.id.etWithdrawalNewPwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.etWithdrawalConfirmPwd)).setText(confirm);
        screen.findViewById(R.id.btnWithdrawalConfirmPwd).performClick();
    }

    @Test
    public void withoutAPasswordTheScreenSetsOne() throws Exception {
        // A flag of "0" selects the set-password mode.
        WithdrawalPwdActivity screen = open("0");
        assertEquals("设置提现密码", ((TextView) screen.findViewById(R.id.tvCenter)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.llWithdrawalCurrentPwd).getVisibility());
        int before = StandIn.bodies("userInfo/setNewWithdrawPwd").size();
        // The current password is left empty because its row is gone in this mode.
        fill(screen, "", "258369", "258369");
        StandIn.await(screen::isFinishing);

        JsonObject sent = ForgetPwdActivityTest.data(StandIn.bodies("userInfo/setNewWithdrawPwd").get(before));
        // The userId comes from the sample user read by SampleData.user.
        assertEquals("U1001", sent.get("userId").getAsString());
        assertEquals("258369", CryptoUtils.decryptAes(sent.get("newWithdrawPwd").getAsString(), CryptoUtils.getKey("withdraw")));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // After a successful set, the cached user's flag reads "1", so the screen has updated the
        // cache itself.
        assertEquals("1", UserInfoCache.getCachedUserInfo().getResult().getHasWithdrawPwd());
    }

    @Test
    public void withAPasswordTheScreenChangesIt() throws Exception {
        // A flag of "1" selects the change-password mode.
        WithdrawalPwdActivity screen = open("1");
        assertEquals("修改提现密码", ((TextView) screen.findViewById(R.id.tvCenter)).getText().toString());
        int before = StandIn.bodies("userInfo/updateWithdrawPwd").size();
        fill(screen, "147258", "258369", "258369");
        StandIn.await(screen::isFinishing);

        JsonObject sent = ForgetPwdActivityTest.data(StandIn.bodies("userInfo/updateWithdrawPwd").get(before));
        String key = CryptoUtils.getKey("withdraw");
        // The old and new passwords are both encrypted with the same "withdraw" key.
        assertEquals("147258", CryptoUtils.decryptAes(sent.get("oldWithdrawPwd").getAsString(), key));
        assertEquals("258369", CryptoUtils.decryptAes(sent.get("newWithdrawPwd").getAsString(), key));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        WithdrawalPwdActivity screen = open("1");
        // Counted first, so get(codes) below is the SMS request the forget link caused.
        int codes = StandIn.bodies("user/sendMsgValidator").size();
        screen.findViewById(R.id.tvWithdrawalForget).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // Waits until a for-result start is recorded. The peek leaves it in place for
        // getNextStartedActivityForResult.
        StandIn.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forgot = shadow.getNextStartedActivityForResult();
        assertEquals(WithdrawalForgetPwdActivity.class.getName(), forgot.intent.getComponent().getClassName());
        // Request code 0 is the code the result delivered at the end is matched against.
        assertEquals(0, forgot.requestCode);
        // The SMS goes to the phone of the cached sample user, without any phone being typed.
        assertEquals("13800138000", ForgetPwdActivityTest.data(StandIn.bodies("user/sendMsgValidator").get(codes))
                .get("phoneNumber").getAsString());

        // The reset screen is opened with the very intent the first screen started, so whatever
        // extras it carries reach it.
        WithdrawalForgetPwdActivity reset = Screens.open(WithdrawalForgetPwdActivity.class, forgot.intent);
        ((EditText) reset.findViewById(R.id.etVerificationCode)).setText("654321");
        ((EditText) reset.findViewById(R.id.etWithdrawalNewPwd)).setText("258369");
        ((EditText) reset.findViewById(R.id.etWithdrawalConfirmPwd)).setText("258369");
        int resets = StandIn.bodies("userInfo/forgetWithdrawPwd").size();
        // Sends the SMS code and the new password, typed twice, to userInfo/forgetWithdrawPwd.
        reset.findViewById(R.id.btnWithdrawalConfirmPwd).performClick();
        StandIn.await(reset::isFinishing);

        JsonObject sent = ForgetPwdActivityTest.data(StandIn.bodies("userInfo/forgetWithdrawPwd").get(resets));
        assertEquals("654321", sent.get("smsCode").getAsString());
        assertEquals("258369", CryptoUtils.decryptAes(sent.get("newWithdrawPwd").getAsString(), CryptoUtils.getKey("withdraw")));
        // The reset screen finishes with RESULT_OK, which is what the first screen is then given.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // Delivers RESULT_OK for the recorded intent back to the first screen, which must finish
        // on it.
        shadow.receiveResult(forgot.intent, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
    }
}
