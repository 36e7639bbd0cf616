/*
 * Drives ModifyLoginPasswordActivity's form. On a valid entry, user/uptPwd gets the current, new
 * and confirmed passwords, each AES-encrypted with the "login" key, and the screen closes with a
 * success toast. When the confirmation differs, a toast appears and no request is sent. setUp
 * starts StandIn before opening the screen, so each test gets a fresh screen, and fill() types all
 * three fields and taps confirm.
 */
package com.talnevel.tgb.ui.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password: three encrypted fields to user/uptPwd, after the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class ModifyLoginPasswordActivityTest {
    /**
     * Opened anew in setUp for each test.
     */
    private ModifyLoginPasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        screen = Screens.open(ModifyLoginPasswordActivity.class);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Types current, new and confirmation into their fields, then taps confirm. Both tests go
     * through this one path.
     */
    private void fill(String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.etCurrentPwd)).setText(current);
        ((EditText) screen.findViewById(R.id.etNewPwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.etConfirmPwd)).setText(confirm);
        screen.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void theNewPasswordGoesOutEncryptedAndTheScreenCloses() throws Exception {
        // Counting first makes get(before) read the body this submission produced.
        int before = StandIn.bodies("user/uptPwd").size();
        fill("old123", "new456", "new456");
        StandIn.await(screen::isFinishing);
        JsonObject sent = ForgetPwdActivityTest.data(StandIn.bodies("user/uptPwd").get(before));
        String key = CryptoUtils.getKey("login");
        // All three fields decrypt with the same "login" key, including the current password.
        assertEquals("old123", CryptoUtils.decryptAes(sent.get("password").getAsString(), key));
        assertEquals("new456", CryptoUtils.decryptAes(sent.get("newPassword").getAsString(), key));
        assertEquals("new456", CryptoUtils.decryptAes(sent.get("confirmPassword").getAsString(), key));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedBeforeAnyRequest() throws Exception {
        int before = StandIn.bodies("user/uptPwd").size();
        fill("old123", "new456", "new457");
        // Runs posted main-looper work so the refusal toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("登录密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        // A short real-time wait gives a request that might be sent asynchronously a chance to
        // reach the count. Without it, comparing at once could miss a late request and pass
        // anyway.
        Thread.sleep(200);
        assertEquals(before, StandIn.bodies("user/uptPwd").size());
        // A refused form keeps the screen open.
        assertFalse(screen.isFinishing());
    }
}
