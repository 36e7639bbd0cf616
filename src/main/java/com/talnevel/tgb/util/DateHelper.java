/*
 * Gives the current month, 1 to 12, by adding one to Calendar's zero-based month in the default
 * time zone.
 */
package com.talnevel.tgb.util;

import java.util.Calendar;

public final class DateHelper {

    public static final DateHelper INSTANCE;

    private DateHelper() {
    }

    public static int getMonth() {
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.MONTH) + 1);
    }

    static {
        DateHelper helper = new DateHelper();
        INSTANCE = helper;
    }
}
