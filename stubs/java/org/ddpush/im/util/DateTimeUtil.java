/*
 * Stand-in for the DDPush client library (org.ddpush.im.util): the current time as text; written
 * from this app's callers.
 */
package org.ddpush.im.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {
    private DateTimeUtil() {
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
