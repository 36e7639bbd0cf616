/*
 * Opens VerifyGesturesPwdActivity with "from" set to "login" after saving a phone, the password
 * abc123 and the gesture code "1235" in preferences. It draws 1-2-3-5 on the board and expects
 * MainActivity to be started next. It also checks that the user/login body carries the saved
 * password AES-encrypted with the "login" key. The login reply is the sample file served through
 * SampleData.serve.
 */
package com.talnevel.tgb.ui.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.talnevel.tgb.R;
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

import com.google.gson.JsonParser;

/** The gesture lock at the start (from "login"): the saved gesture logs in with the saved phone and password. */
@RunWith(RobolectricTestRunner.class)
public class VerifyGesturesPwdActivityTest {
    /**
     * One application context is used for the preferences and the start intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        PrefUtils.setPhone(app, "13800138000");
        PrefUtils.setPassWord(app, "abc123");
        // "1235" matches the 1, 2, 3, 5 drawn below, so the drawing is accepted.
        PrefUtils.setDynamicCode(app, "1235");
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void theSavedGestureLogsInWithTheSavedPassword() throws Exception {
        // Makes user/login answer with its sample reply before the screen can send the request.
        SampleData.serve("user/login");
        int before = StandIn.bodies("user/login").size();
        Intent start = new Intent(app, VerifyGesturesPwdActivity.class).putExtra("from", "login");
        VerifyGesturesPwdActivity screen = Screens.open(VerifyGesturesPwdActivity.class, start);
        // Opened from "login", the screen shows the phone-login link.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvPhoneLogin).getVisibility());

        View board = ((FrameLayout) screen.findViewById(R.id.gesture_container)).getChildAt(0);
        // draw() places points from the board's size. A board with zero width and height gives a
        // cell of 0, so every touch would land at (0, 0).
        assertTrue("the board is laid out", board.getWidth() > 0);
        SetGesturesPwdActivityTest.draw(board, 1, 2, 3, 5);
        // peekNextStartedActivity leaves the recorded start in place, so getNextStartedActivity
        // below still returns it.
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String sent = new JsonParser().parse(StandIn.bodies("user/login").get(before)).getAsJsonObject()
                .getAsJsonObject("data").get("password").getAsString();
        // The password sent is the one saved in setUp, abc123, not anything drawn or typed.
        assertEquals("abc123", CryptoUtils.decryptAes(sent, CryptoUtils.getKey("login")));
    }
}
