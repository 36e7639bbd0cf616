package com.talnevel.tgb.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and the day counts the monthly charts use.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** {@code date} written with {@code pattern}; "" for no date. */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String date2String(Date date, String pattern) {
        return format(date, pattern);
    }

    /** {@code text} read with {@code fromPattern} and written with {@code toPattern}; the text itself when it does not parse. */
    public static String formatDate(String text, String fromPattern, String toPattern) {
        if (text == null) {
            return "";
        }
        try {
            return format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(text), toPattern);
        } catch (ParseException e) {
            return text;
        }
    }

    /** The number of days in the current month. */
    public static int getCurrentMonthDays() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Days shown by a monthly chart: the days of the current month. */
    public static int getDayCount() {
        return getCurrentMonthDays();
    }

    /** Columns of a monthly chart: one per day. */
    public static int getColumnCount() {
        return getDayCount();
    }
}
