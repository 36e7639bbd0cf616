/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), an outside push service not reachable here:
 * opened notifications are only recorded and logged; written from this app's callers.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JPushInterface {
    private static final List<String> OPENED = Collections.synchronizedList(new ArrayList<String>());

    private JPushInterface() {
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        OPENED.add(msgId);
        Log.i("JPushInterface", "notification opened: " + msgId);
    }

    /** The message ids reported opened in this process, oldest first. */
    public static List<String> getReportedOpened() {
        return new ArrayList<>(OPENED);
    }
}
