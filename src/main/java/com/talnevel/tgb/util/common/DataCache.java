package com.talnevel.tgb.util.common;

import android.content.Context;

import com.talnevel.tgb.util.crypto.HashUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * A small disk cache in the app's cache folder: strings and Serializable objects under a key, each
 * optionally with a lifetime in seconds after which it reads as missing and is deleted.
 * {@link #get(Context)} and {@link #getInstance(Context)} give the same cache.
 */
public final class DataCache {
    private static final String DIR = "DataCache";
    private static final byte TYPE_STRING = 'S';
    private static final byte TYPE_OBJECT = 'O';
    private static final long NEVER = Long.MAX_VALUE;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static DataCache instance;

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DataCache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new DataCache(dir);
        }
        return instance;
    }

    public static DataCache getInstance(Context context) {
        return get(context);
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** Keeps {@code value} for {@code seconds} (a negative number: for good). */
    public void put(String key, String value, int seconds) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, TYPE_STRING, value.getBytes(UTF8), seconds);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /** Keeps {@code value} for {@code seconds} (a negative number: for good). */
    public void put(String key, Serializable value, int seconds) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            return;
        }
        write(key, TYPE_OBJECT, bytes.toByteArray(), seconds);
    }

    /** The string kept under {@code key}; null when there is none, it has expired, or the entry is an object. */
    public String getAsString(String key) {
        Entry entry = read(key);
        return entry != null && entry.type == TYPE_STRING ? new String(entry.data, UTF8) : null;
    }

    /** What is kept under {@code key} (a String or the stored object); null when there is none or it has expired. */
    public Object get(String key) {
        Entry entry = read(key);
        if (entry == null) {
            return null;
        }
        if (entry.type == TYPE_STRING) {
            return new String(entry.data, UTF8);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(entry.data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            remove(key);
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private synchronized void write(String key, byte type, byte[] data, int seconds) {
        long expiresAt = seconds < 0 ? NEVER : System.currentTimeMillis() + seconds * 1000L;
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiresAt);
            out.writeByte(type);
            out.write(data);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    private synchronized Entry read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiresAt = in.readLong();
            byte type = in.readByte();
            if (System.currentTimeMillis() >= expiresAt) {
                file.delete();
                return null;
            }
            byte[] data = new byte[(int) file.length() - 9];
            in.readFully(data);
            return new Entry(type, data);
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    private File file(String key) {
        return new File(dir, HashUtil.hashString(String.valueOf(key)));
    }

    private static final class Entry {
        final byte type;
        final byte[] data;

        Entry(byte type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
