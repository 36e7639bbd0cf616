package com.talnevel.tgb.util.notification;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public final class NotificationUtil {
    private NotificationUtil() {
    }

    /** Whether the user lets this app post notifications. */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
