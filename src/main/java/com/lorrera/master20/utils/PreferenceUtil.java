/*
 * Opens the named preference file on every call and keeps no state; writes use apply, so they
 * return before reaching disk while later reads in this process already see the value.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    /**
     * A missing int reads as -1. A missing string reads as the text "NULL", not null, so callers
     * must compare against these.
     */
    public static final int getInt(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A stored -1 reads the same as a missing key.
        return preferences.getInt(key, -1);
    }

    public static final String getString(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Likewise, a stored "NULL" text cannot be told from a missing key.
        return preferences.getString(key, "NULL");
    }

    public static void put(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void put(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
