/*
 * Reads and writes the user's settings through SharedPrefsUtils' default file, so every value here
 * lands in one store. The phone saved by setPhone is the hinge: the gesture flags are keyed by a
 * prefix plus that phone, and the dynamic code by the phone itself, so setPhone must run first or
 * these calls use an empty phone. The dynamic code and the password are kept as AES text under
 * CryptoUtils.getKey("dynamicode") and turned back on read.
 */
package com.talnevel.tgb.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnevel.tgb.util.crypto.CryptoUtils;

public class PrefUtils {

    public static String getSpString(Context context, String key) {
        return (String) SharedPrefsUtils.getDefault(context, key, "");
    }

    public static void putSpString(Context context, String key, String value) {
        SharedPrefsUtils.putDefault(context, key, value);
    }

    public static String getPhone(Context context) {
        return (String) SharedPrefsUtils.getDefault(context, "phone", "");
    }

    public static void setPhone(Context context, String phone) {
        SharedPrefsUtils.putDefault(context, "phone", phone);
    }

    /**
     * Two phone numbers on one device keep separate flags; a flag never written reads as false.
     */
    public static boolean isGestureLockOn(Context context) {
        return (Boolean) SharedPrefsUtils.getDefault(context, "GestureLockOn" + getPhone(context), false);
    }

    public static void setGestureLockOn(Context context, boolean isOn) {
        SharedPrefsUtils.putDefault(context, "GestureLockOn" + getPhone(context), isOn);
    }

    public static boolean isGestureTrailOn(Context context) {
        return (Boolean) SharedPrefsUtils.getDefault(context, "GestureTrailOn" + getPhone(context), false);
    }

    public static void setGestureTrailOn(Context context, boolean isOn) {
        SharedPrefsUtils.putDefault(context, "GestureTrailOn" + getPhone(context), isOn);
    }

    /**
     * An empty phone returns "" without reading, and an empty stored value is returned as it is,
     * so decryption runs only on non-empty text.
     */
    public static String getDynamicCode(Context context) {
        String phone = getPhone(context);
        if (TextUtils.isEmpty(phone)) {
            return "";
        } else {
            String code = (String) SharedPrefsUtils.getDefault(context, phone, "");
            return !TextUtils.isEmpty(code) ? CryptoUtils.decryptAes(code, CryptoUtils.getKey("dynamicode")) : code;
        }
    }

    /**
     * Encrypts first, then writes under the current phone as the key.
     */
    public static void setDynamicCode(Context context, String code) {
        code = CryptoUtils.encryptAes(code, CryptoUtils.getKey("dynamicode"));
        SharedPrefsUtils.putDefault(context, getPhone(context), code);
    }

    /**
     * Unlike the dynamic code, the password sits under the fixed key "PassWord", shared by every
     * phone.
     */
    public static String getPassWord(Context context) {
        String pwd = (String) SharedPrefsUtils.getDefault(context, "PassWord", "");
        return !TextUtils.isEmpty(pwd) ? CryptoUtils.decryptAes(pwd, CryptoUtils.getKey("dynamicode")) : pwd;
    }

    public static void setPassWord(Context context, String pwd) {
        pwd = CryptoUtils.encryptAes(pwd, CryptoUtils.getKey("dynamicode"));
        SharedPrefsUtils.putDefault(context, "PassWord", pwd);
    }

    public static String getValueOf(Context context, String key) {
        return (String) SharedPrefsUtils.getDefault(context, key, "");
    }

    public static void putValueOf(Context context, String key, String value) {
        SharedPrefsUtils.putDefault(context, key, value);
    }

}
