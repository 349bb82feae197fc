/*
 * Typed get and put wrappers over one private preferences file. Absent numbers and flags read as 0
 * or false, and absent strings read as "0". putObject and getObject form a pair: objects are
 * serialized to bytes and kept as Base64 text, with the same flag on both sides. Every write goes
 * through apply, so it returns before the data reaches disk.
 */
package com.rendavia.rbmbsf.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values kept in the "cache" preferences, so they survive a restart. Objects are stored
 * serialized, as Base64 text; they must be Serializable.
 */
public class CacheUtils {

    private static final String NAME = "cache";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // Reading a key that was stored under a different type throws ClassCastException; it does
        // not return the default.
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * "0" when nothing is stored; callers read "0" as no value.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "0");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putObject(Context context, String key, Object value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing flushes the stream's buffered bytes into bos before toByteArray reads them.
            oos.close();
            // NO_WRAP keeps the text on one line, and getObject must decode with the same flag.
            putString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Failures, such as a value that is not Serializable, are only printed, and whatever
            // was stored under the key before stays.
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored or the stored object can no longer be read.
     */
    public static Object getObject(Context context, String key) {
        // A null default here, unlike the "0" from getString, tells a missing key apart from
        // stored text.
        String text = sp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object value = ois.readObject();
            ois.close();
            return value;
        } catch (Exception e) {
            // Text not written by putObject, or a class that no longer matches the stored bytes,
            // ends up here and yields null.
            e.printStackTrace();
            return null;
        }
    }
}
