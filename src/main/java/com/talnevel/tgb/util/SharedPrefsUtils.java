/*
 * Stores and loads typed values in private SharedPreferences files; the Default methods use the
 * file "aishua", where PrefUtils keeps all its settings. Writes pick the typed putter from the
 * value's class and reads pick the getter from the default's class, so a value must be read with a
 * default of its written type. ApplyCompat saves each write.
 */
package com.talnevel.tgb.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefsUtils {

    private final static String DEFAULT_PREFERENCE_KEY = "aishua";


    public static void putDefault(Context context, String key, Object value) {
        putValue(context, DEFAULT_PREFERENCE_KEY, key, value);
    }

    /**
     * Other types are saved as their toString text and read back only with a String default; a
     * null value reaches that branch and throws NullPointerException.
     */
    public static void putValue(Context context, String filename, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        ApplyCompat.apply(editor);
    }

    /** Empties the default settings file. */
    public static void clearDefault(Context context) {
        // Removes every key in "aishua", including the phone, flags, dynamic code and password
        // from PrefUtils, calling apply directly rather than through ApplyCompat.
        context.getSharedPreferences(DEFAULT_PREFERENCE_KEY, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static Object getDefault(Context context, String key, Object defaultObj) {
        return getValue(context, DEFAULT_PREFERENCE_KEY, key, defaultObj);
    }

    /**
     * A null default or one of another type returns null without reading. SharedPreferences
     * getters throw ClassCastException when the stored type differs from the one asked for.
     */
    public static Object getValue(Context context, String filename, String key, Object defaultObj) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        } else {
            return null;
        }
    }

    /**
     * Looks up Editor.apply once, in the static initializer; a null Method means it was not found.
     */
    private static class ApplyCompat {
        private static final Method applyMethod;

        /**
         * 获取方法
         *
         * @return method apply
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        static {
            applyMethod = findApplyMethod();
        }

        /**
         * Returns right after a successful reflective apply; if apply is missing or invoke throws
         * a caught exception, the same editor is written with synchronous commit.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (null != applyMethod) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }

            editor.commit();
        }
    }

}
