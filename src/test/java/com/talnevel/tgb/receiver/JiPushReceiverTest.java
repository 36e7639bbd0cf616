/*
 * Sends JPush broadcasts to the application under Robolectric and inspects the next started
 * activity. An opened notification must start MessageActivity with the alert extra and exactly the
 * new-task and clear-top flags, while a custom message starts nothing.
 */
package com.talnevel.tgb.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talnevel.tgb.ui.business.user.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A JPush notification the user opens opens the messages with its extras; other actions only log. */
@RunWith(RobolectricTestRunner.class)
public class JiPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOpenedNotificationOpensTheMessages() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.MSG_ID", "m-42")
                .putExtra("cn.jpush.android.ALERT", "余额到账");
        app.sendBroadcast(opened);
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent messages = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("余额到账", messages.getStringExtra("cn.jpush.android.ALERT"));
        // The flags are compared with equals, so any additional flag on the intent fails this.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, messages.getFlags());
    }

    @Test
    public void aCustomMessageIsOnlyLogged() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "hello"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null means the receiver started no activity for this action.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
