/*
 * Checks for null or empty strings, and parses a numeric string into its canonical decimal form.
 */
package com.talnevel.tgb.util.common;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Returns true on the first null or empty argument; with no arguments it returns false.
     */
    public static boolean isAnyEmpty(CharSequence... strings) {
        for (CharSequence s : strings) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyEmptyStrings(String... s) {
        for (String string : s) {
            if (TextUtils.isEmpty(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把数字字符串规范化
     * @param amount 数字字符串
     * @param precision 0 去掉前三个字符，1 原样，其他值结果为 0
     * @return 解析出的数字，解析失败时为 "0"
     */
    public static String normalizeNumber(String amount, int precision) {
        //数据为空
        if (amount.isEmpty()) {
            return "0";
        }
        switch (precision) {
            case 0:
                // Inputs shorter than three characters throw here, outside the try.
                amount = amount.substring(3, amount.length());
                break;
            case 1:
                break;
            default:
                amount = "";
                break;
        }
        Long realAmount = 0L;
        try {
            // A parse failure leaves 0. So "007" with precision 1 gives "7", and a non-number
            // gives "0".
            realAmount = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realAmount.toString();
    }

}
