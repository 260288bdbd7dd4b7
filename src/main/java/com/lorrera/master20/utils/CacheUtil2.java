/*
 * init must run before put or getString, which otherwise throw NullPointerException on the unset
 * static reference. Each put opens its own editor and commits synchronously on the calling thread,
 * discarding commit's result.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static preferences store: init binds one preference file, and every put and getString after it
 * goes to that file until the next init.
 */
public class CacheUtil2 {

    private static SharedPreferences preferences;

    public static void init(Context context, String fileName) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key reads as null.
     */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }
}
