/*
 * Stores one value per key in a private preferences file, picking the typed setter from the
 * value's runtime class. Reads return whatever type was saved.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values (strings, numbers, flags) kept in the "value_store" preferences.
 */
public class ValueStore {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("value_store", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including Double and null, is stored as its String.valueOf text, so
            // null becomes "null" and get later returns a String.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // getAll returns the object under its stored type, so callers cast it; the default is
        // returned only when the key is absent.
        Object value = sp(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
