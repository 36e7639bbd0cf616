/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), an outside push service not reachable here:
 * opened notifications are only logged; written from this app's callers.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        Log.i("JPushInterface", "notification opened: " + msgId);
    }
}
