package com.talnevel.tgb.util.common;

/**
 * Bank card, phone and ID numbers as shown on screen: grouped with spaces, and masked with '*'
 * where the screen must not show them whole. Null gives "".
 */
public final class CardNoFormatter {
    private CardNoFormatter() {
    }

    /** Groups of four: "6222021234567890123" gives "6222 0212 3456 7890 123". */
    public static String formatCardNo(String cardNo) {
        return group(digits(cardNo), 4, 4, 4, 4, 4);
    }

    /**
     * Groups of four with the middle masked: the first four digits are shown only when
     * {@code showHead}, the last four only when {@code showTail}; "6222021234567890" gives
     * "6222 **** **** 7890" for (true, true) and "**** **** **** 7890" for (false, true).
     */
    public static String formatCardNo(String cardNo, Boolean showHead, Boolean showTail) {
        String no = digits(cardNo);
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < no.length(); i++) {
            boolean head = Boolean.TRUE.equals(showHead) && i < 4;
            boolean tail = Boolean.TRUE.equals(showTail) && i >= no.length() - 4;
            masked.append(head || tail ? no.charAt(i) : '*');
        }
        return group(masked.toString(), 4, 4, 4, 4, 4);
    }

    public static String formatBankCardNo(String cardNo, Boolean showHead, Boolean showTail) {
        return formatCardNo(cardNo, showHead, showTail);
    }

    /** "13800138000" gives "138 0013 8000". */
    public static String formatPhoneNumber(String phone) {
        return group(digits(phone), 3, 4);
    }

    /** The middle four digits hidden: "13800138000" gives "138****8000". */
    public static String maskPhone(String phone) {
        String no = digits(phone);
        if (no.length() < 7) {
            return no;
        }
        return no.substring(0, 3) + "****" + no.substring(7);
    }

    public static String maskPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    public static String format(String phone) {
        return maskPhone(phone);
    }

    /** Six, four, four and the rest: "11010519491231002X" gives "110105 1949 1231 002X". */
    public static String formatIdentityNo(String identityNo) {
        return group(digits(identityNo), 6, 4, 4);
    }

    private static String digits(String text) {
        return text == null ? "" : text.replace(" ", "");
    }

    /** A space after each of the given group sizes; what is left after the last group stays together. */
    private static String group(String text, int... sizes) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (int size : sizes) {
            if (start + size >= text.length()) {
                break;
            }
            sb.append(text, start, start + size).append(' ');
            start += size;
        }
        return sb.append(text.substring(start)).toString();
    }
}
