/*
 * Static helpers that turn amounts into display strings, returning a zero string for null or empty
 * input instead of throwing.
 */
package com.talnevel.tgb.util;

import android.text.TextUtils;

import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class AmountFormatter {
    public static final AmountFormatter INSTANCE = new AmountFormatter();

    private AmountFormatter() {
    }

    public static String formatDouble(Double amounts) {
        // Null and zero both give "0.00"; any other value has its thousands grouped and two
        // decimals kept, so 1234.5 becomes "1,234.50".
        return amounts != null ? (amounts == (double)0?"0.00":new DecimalFormat("#,##0.00").format(amounts.doubleValue())):"0.00";
    }

    public static String formatFloat(Float amounts) {
        return amounts != null ? (amounts == (double)0?"0.00":new DecimalFormat("#,##0.00").format(amounts.floatValue())):"0.00";
    }

    public static String formatInteger(String amount) {
        String result;
        if(amount != null) {
            if(!(StringsKt.isBlank(amount))) {
                // Only strings that pass the positive-integer check are grouped, so "1234567"
                // becomes "1,234,567"; any other string is returned unchanged.
                result = ValidatorUtils.INSTANCE.isPositiveInteger(amount)?(new DecimalFormat(",###")).format(Integer.parseInt(amount)):amount;
            } else {
                result = "0";
            }
        } else {
            result = "0";
        }

        return result;
    }

    public static String formatDecimalString(String amount) {
        String result;
        if(TextUtils.isEmpty(amount)) {
            result = "0.00";
        } else {
            // Rounding mode 0 rounds away from zero, so "1.231" becomes "1.24"; a non-numeric
            // string makes the BigDecimal constructor throw NumberFormatException.
            result = (new BigDecimal(amount)).setScale(2, 0).toString();
        }

        return result;
    }
}
