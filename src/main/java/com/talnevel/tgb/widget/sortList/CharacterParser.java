package com.talnevel.tgb.widget.sortList;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into pinyin initials, for sorting lists by letter: each common Chinese
 * character (GB2312 level 1, which is ordered by pinyin) becomes the upper-case initial of its
 * reading, letters become upper case, anything else is kept as it is. "中通速运" gives "ZTSY".
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private static final Charset GB2312 = Charset.forName("GB2312");

    // GB2312 code of the first character read with each initial (no I, U, V), and the end of level 1
    private static final int[] STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA };
    private static final char[] INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The initials of {@code text}, one character per character; "" for null. */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append(initial(text.charAt(i)));
        }
        return out.toString();
    }

    private static char initial(char c) {
        if (c < 0x80) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        for (int i = INITIALS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return code < STARTS[STARTS.length - 1] ? INITIALS[i] : c;
            }
        }
        return c;
    }
}
