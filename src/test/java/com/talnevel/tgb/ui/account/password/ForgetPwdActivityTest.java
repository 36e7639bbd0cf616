/*
 * Drives ForgetPwdActivity through both halves of a login-password reset. First it types a phone
 * number and taps send, then checks the user/sendMsgValidator body and lets the resend countdown
 * run out across a lifecycle round trip. Then it fills the code and the new password twice and
 * taps complete, checking the user/userForgetPwd body and the saved phone. setUp calls
 * StandIn.start() before the screen is built, and tearDown calls Screens.closeAll() after each
 * test. The static data() helper is shared with the other password tests in this package.
 */
package com.talnevel.tgb.ui.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Forgotten login password: an SMS code, then the new password, encrypted, to user/userForgetPwd. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        // Closes the screens opened through Screens in this test.
        Screens.closeAll();
    }

    /**
     * Parses a request body and returns its nested "data" object, so every field these tests
     * assert is read from under "data" and not from the top level of the body.
     */
    static JsonObject data(String body) {
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void theCodeComesBySmsAndTheNewPasswordGoesOutEncrypted() throws Exception {
        ActivityController<ForgetPwdActivity> controller = Screens.build(ForgetPwdActivity.class, null).setup();
        ForgetPwdActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.etPhone)).setText("13800138000");
        // Counting the bodies before the click makes get(codes) below read the request this click
        // produced, whatever is already in the list.
        int codes = StandIn.bodies("user/sendMsgValidator").size();
        screen.findViewById(R.id.btnSendCode).performClick();
        // Waits for the send-success toast instead of a fixed time, so the request body exists
        // before it is read.
        StandIn.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sms = data(StandIn.bodies("user/sendMsgValidator").get(codes));
        assertEquals("100002", sms.get("type").getAsString());
        assertEquals("13800138000", sms.get("phoneNumber").getAsString());
        // While the countdown runs, the send button shows a label ending in 秒后重新获取 instead of its
        // idle text.
        assertTrue(((Button) screen.findViewById(R.id.btnSendCode)).getText().toString().endsWith("秒后重新获取"));
        // away to read the SMS and back: the countdown still ends and the code can be sent again
        controller.pause().stop().restart().resume();
        // Runs 61 seconds of posted main-looper work after the pause/stop/restart/resume cycle. If
        // the countdown did not survive leaving and returning to the screen, the label would not
        // read 重新获取 and the code could not be sent again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", ((Button) screen.findViewById(R.id.btnSendCode)).getText().toString());

        ((EditText) screen.findViewById(R.id.etCode)).setText("123456");
        ((EditText) screen.findViewById(R.id.etPwd)).setText("abc123");
        ((EditText) screen.findViewById(R.id.etPwdConfirm)).setText("abc123");
        // Counted before the click, as for the SMS request, so get(resets) is this reset's body.
        int resets = StandIn.bodies("user/userForgetPwd").size();
        screen.findViewById(R.id.btnComplete).performClick();
        ((EditText) screen.findViewById(R.id.etPhone)).setText("13900139000"); // edited before the reply
        // The screen finishing marks the end of the reset.
        StandIn.await(screen::isFinishing);

        List<String> bodies = StandIn.bodies("user/userForgetPwd");
        JsonObject reset = data(bodies.get(resets));
        String sent = reset.get("password").getAsString();
        assertNotEquals("abc123", sent);
        // The password must differ from the plaintext and must decrypt with the "login" key back
        // to abc123.
        assertEquals("abc123", CryptoUtils.decryptAes(sent, CryptoUtils.getKey("login")));
        assertEquals("123456", reset.get("smsCode").getAsString());
        assertEquals("13800138000", reset.get("phoneNumber").getAsString());
        // The phone the reset used is also saved in preferences.
        assertEquals("13800138000", PrefUtils.getPhone(screen));
        assertEquals("恭喜您，修改密码成功!", ShadowToast.getTextOfLatestToast());
    }
}
