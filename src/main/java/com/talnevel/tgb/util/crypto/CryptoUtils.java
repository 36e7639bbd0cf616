package com.talnevel.tgb.util.crypto;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnevel.tgb.App;
import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.util.codec.HexCodec;
import com.talnevel.tgb.util.codec.StringCodec;

public class CryptoUtils {
    private static final String AES_KEY = "AES";
    private static final String DES_KEY = "DES";

    public static final CipherSpec AES = new CipherSpec(AES_KEY);

    public static final CipherSpec DES = new CipherSpec(DES_KEY);

    private static byte[] doCipher(byte[] data, byte[] keyBytes, CipherSpec cipherSpec, int cipherMode) {
        byte[] midBytes;
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, cipherSpec.getKeyAlgorithm());
            Cipher cipher = Cipher.getInstance(cipherSpec.getCipherTransformation());
            if (!isEmpty(cipherSpec.getIvString())) {
                IvParameterSpec iv = new IvParameterSpec(new HexCodec().parseHex(cipherSpec.getIvString()));
                cipher.init(cipherMode, key, iv);
            } else {
                cipher.init(cipherMode, key);
            }
            midBytes = cipher.doFinal(data);

        } catch (Exception e) {
            throw new ServerException("parse_error","报文解析异常");
        }
        return midBytes;
    }

    public static String decryptToString(byte[] data, String keyCipherString, CipherSpec cipherSpec) {
        byte[] midBytes;

        try {
            byte[] keyBytes = new HexCodec().parseHex(keyCipherString);
            midBytes = doCipher(data, keyBytes, cipherSpec, Cipher.ENCRYPT_MODE);
            return new StringCodec().bytesToString(midBytes);
        } catch (IOException e) {
            throw new ServerException("parse_error","报文解析异常");
        }

    }

    public static byte[] decryptHexToBytes(String dataHexString, String keyCipherString, CipherSpec cipherSpec) {
        try {
            byte[] keyBytes = new HexCodec().parseHex(keyCipherString);
            byte[] data = new HexCodec().parseHex(dataHexString);
            byte[] midBytes = doCipher(data, keyBytes, cipherSpec, Cipher.DECRYPT_MODE);
            return midBytes;

        } catch (IOException e) {
            throw new ServerException("parse_error","报文解析异常");
        }

    }

    public static class CipherSpec {
        private String keyAlgorithm;
        private String cipherTransformation;
        private String ivString;

        public CipherSpec(String keyAlgorithm) {
            this.keyAlgorithm = keyAlgorithm;
            this.cipherTransformation = keyAlgorithm;
        }

        public String getKeyAlgorithm() {
            return keyAlgorithm;
        }

        public String getCipherTransformation() {
            return cipherTransformation;
        }

        public String getIvString() {
            return ivString;
        }

        @Override
        public String toString() {
            return String.format(
                    "[key=%s, cipher=%s, iv=%s]", keyAlgorithm, cipherTransformation, ivString == null ? "" : ivString);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || "".equals(s.trim());
    }



    public static String encryptAes(String str, String key) {
        return decryptToString(str.getBytes(), key, AES);
    }

    public static String decryptAes(String str, String key) {

        byte[] data = decryptHexToBytes(str, key, AES);
        return new String(data);
    }

    private static final String KEY_STORE = "util_keys";

    /** A run gives the key named {@code name} as the setting {@code tgb.key.<name>} (hex). */
    public static final String KEY_SETTING_PREFIX = "tgb.key.";

    /**
     * The AES key (hex, 128 bits) named {@code name}. The keys the server shares ("login" and
     * "withdraw", for the passwords sent to it, and "h5", for the H5 pages' messages) are not in the code: a run gives them as settings
     * ({@link #KEY_SETTING_PREFIX} + name). Without its setting a key is made at random on first use
     * and kept in the app's private preferences, so it belongs to this install only, as the key of
     * the data this app stores on the device ("dynamicode") does.
     */
    public static synchronized String getKey(String name) {
        String setting = System.getProperty(KEY_SETTING_PREFIX + name);
        if (setting != null) {
            return setting;
        }
        SharedPreferences store = App.Companion.getContext().getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE);
        String key = store.getString(name, null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = new StringCodec().bytesToString(bytes);
            store.edit().putString(name, key).apply();
        }
        return key;
    }

}
