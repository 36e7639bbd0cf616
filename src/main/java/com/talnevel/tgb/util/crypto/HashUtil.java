package com.talnevel.tgb.util.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The signature put in front of messages to and from the H5 pages: the MD5 of the text as 32
 * lower-case hex digits (always the same length, which is how the reader splits it off).
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String hashString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
