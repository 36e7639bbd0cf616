/*
 * Opens the login screen after StandIn.start for each test; logIn fills the phone and password and
 * taps the login button. refusal builds a status-500 body carrying a message code and text. The
 * tests check a successful login's request, stored state and main screen, and a toast for one
 * refusal code. They check a dialog for the locked-account code and the register tab's protocol
 * gate before the referral check. They also check that an empty phone is refused without a login
 * request.
 */
package com.talnevel.tgb.ui.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.account.splash.SampleData;
import com.talnevel.tgb.ui.main.MainActivity;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login screen: phone and password, the password AES-encrypted, to user/login, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * MainActivity is started through the application context, so started activities are read from
     * the application's shadow rather than from the screen's.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        screen = Screens.open(LoginActivity.class);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private void logIn(String phone, String password) {
        ((EditText) screen.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * The content field carries the text the screen must show; the code decides whether it is
     * shown as a toast or in a dialog.
     */
    private static String refusal(String code, String text) {
        return "{\"meta\":{\"appKey\":\"\",\"statusCode\":500},\"message\":{\"code\":\"" + code + "\",\"content\":\"" + text + "\"}}";
    }

    @Test
    public void aGoodPasswordLogsInAndOpensTheMainScreen() throws Exception {
        SampleData.serve("user/login");
        // The baseline index makes get(before) read the body this test sent, whatever was recorded
        // before it.
        int before = StandIn.bodies("user/login").size();
        logIn("13800138000", "abc123");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JsonObject sent = new JsonParser().parse(StandIn.bodies("user/login").get(before)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("13800138000", sent.get("phoneNumber").getAsString());
        String password = sent.get("password").getAsString();
        // The password is never sent in plain text: it differs from abc123, yet AES-decrypting it
        // with the key for "login" gives abc123 back.
        assertNotEquals("abc123", password);
        assertEquals("abc123", CryptoUtils.decryptAes(password, CryptoUtils.getKey("login")));
        // A successful login stores the phone in preferences and as the profile user name, and
        // keeps the token from the sample response.
        assertEquals("13800138000", PrefUtils.getPhone(app));
        assertEquals("13800138000", UserProfile.getUsername());
        assertEquals("sample-token-13800138000", AuthSession.getAccessToken());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        // Code err.7001 results in a toast with the server's content and no started activity.
        StandIn.reply("user/login", refusal("err.7001", "手机号或密码错误"));
        logIn("13800138000", "wrong1");
        StandIn.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLockedAccountGetsTheServersMessageInADialog() throws Exception {
        // Code err.7005 shows its content in an AlertDialog instead of a toast.
        StandIn.reply("user/login", refusal("err.7005", "账号已锁定，请联系客服"));
        logIn("13800138000", "abc123");
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("账号已锁定，请联系客服", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRegisterTabTakesTheButtonOnceTheProtocolIsAgreed() throws Exception {
        screen.findViewById(R.id.llLoginRegister).performClick();
        // The tab switch is finished by idling the main looper, which turns the login button into
        // 下一步 and shows the protocol row.
        ShadowLooper.idleMainLooper();
        assertEquals("下一步", ((Button) screen.findViewById(R.id.btnLogin)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlLoginRegisterProtocol).getVisibility());
        ((EditText) screen.findViewById(R.id.etReferralCode)).setText("R1001");
        ((EditText) screen.findViewById(R.id.etPhoneNum)).setText("13900139000");
        ((EditText) screen.findViewById(R.id.etSendCode)).setText("123456");
        ((EditText) screen.findViewById(R.id.etRegisterEmail)).setText("new@example.com");
        int before = StandIn.bodies("register/checkRecommendCode").size();
        screen.findViewById(R.id.btnLogin).performClick();
        // Without the protocol ticked, the click is refused at once with a toast, before the
        // referral code is checked.
        assertEquals("请先同意合作协议", ShadowToast.getTextOfLatestToast());

        // Once the protocol image is ticked, the same button sends the referral check, whose body
        // contains R1001.
        screen.findViewById(R.id.ivLoginCheckProtocol).performClick();
        screen.findViewById(R.id.btnLogin).performClick();
        StandIn.await(() -> StandIn.bodies("register/checkRecommendCode").size() > before);
        assertTrue(StandIn.bodies("register/checkRecommendCode").get(before).contains("R1001"));
    }

    @Test
    public void anEmptyPhoneNumberIsRefusedBeforeAnyRequest() throws Exception {
        int before = StandIn.bodies("user/login").size();
        logIn("", "abc123");
        // Idling the looper delivers the toast. The 200 ms sleep gives any background request time
        // to be recorded before the body count is compared with the baseline.
        ShadowLooper.idleMainLooper();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(before, StandIn.bodies("user/login").size());
    }
}
