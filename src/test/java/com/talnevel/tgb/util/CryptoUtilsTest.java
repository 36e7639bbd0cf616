/*
 * Checks the CryptoUtils AES helpers. Cipher text comes out as uppercase hex, decryption reverses
 * it and also accepts lowercase hex, and every failed decryption surfaces as a ServerException
 * with code "parse_error". The last test ties PrefUtils' password storage to the "PassWord"
 * preference and to the key from getKey("dynamicode").
 */
package com.talnevel.tgb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.talnevel.tgb.App;
import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AES through CryptoUtils with keys and cipher text as hex, and the stored login password. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {
    /**
     * The key is given as hex text.
     */
    private static final String KEY = "000102030405060708090A0B0C0D0E0F";

    @Test
    public void aesRoundTripsThroughHexText() {
        String cipher = CryptoUtils.encryptAes("pass密码123", KEY);
        assertTrue(cipher, cipher.matches("[0-9A-F]+"));
        // The length is always a multiple of 32 hex characters, which is 16 bytes, the AES block
        // size.
        assertEquals(0, cipher.length() % 32);
        assertEquals("pass密码123", CryptoUtils.decryptAes(cipher, KEY));
        // Lowercase hex decrypts the same as uppercase.
        assertEquals("pass密码123", CryptoUtils.decryptAes(cipher.toLowerCase(), KEY));
        // Changing only the last character of the plain text changes the cipher text.
        assertNotEquals(cipher, CryptoUtils.encryptAes("pass密码124", KEY));
    }

    @Test
    public void badKeysAndCipherTextFailAsParseErrors() {
        String cipher = CryptoUtils.encryptAes("secret", KEY);
        // There are three bad cases: a different valid hex key, a key that is not hex, and cipher
        // text missing its first hex digit. fail throws an AssertionError, which the
        // ServerException catch does not swallow, so a decryption that succeeds still fails the
        // test.
        for (String[] bad : new String[][]{{cipher, "0F0E0D0C0B0A09080706050403020100"}, {cipher, "not hex"},
                {cipher.substring(1), KEY}}) {
            try {
                CryptoUtils.decryptAes(bad[0], bad[1]);
                fail("decrypted with " + bad[1]);
            } catch (ServerException expected) {
                assertEquals("parse_error", expected.getCode());
            }
        }
    }

    @Test
    public void storedPasswordIsEncryptedWithThisInstallsKey() {
        Context context = App.Companion.getContext();
        PrefUtils.setPassWord(context, "abc123");
        // The raw preference value is read directly, bypassing PrefUtils, to show it is not stored
        // in plain text.
        String stored = (String) SharedPrefsUtils.getDefault(context, "PassWord", "");
        assertNotEquals("abc123", stored);
        // The password decrypts with the key from getKey("dynamicode"), which pins the key used to
        // store it.
        assertEquals("abc123", CryptoUtils.decryptAes(stored, CryptoUtils.getKey("dynamicode")));
        assertEquals("abc123", PrefUtils.getPassWord(context));
    }
}
