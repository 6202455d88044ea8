/*
 * Wraps one private SharedPreferences file, fetched through MyApplication.getInstance() on every
 * call. Its typed getters return an empty string, 0 or false for missing keys.
 */
package com.belvoro.sound.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvoro.sound.MyApplication;

/**
 * The app's one SharedPreferences file.
 */
public class SpUtils {

    private static final String FILE_NAME = "belvoro_sound";

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Integer, Long and Boolean keep their types. Anything else, Float included, is stored as
        // text through String.valueOf, so null becomes the string "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }
}
