package com.lorrera.master20.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    /**
     * A missing int reads as -1. A missing string reads as the text "NULL", not null, so callers
     * must compare against these.
     */
    public static final int getInt2(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, 0);
        return preferences.getInt(key, -1);
    }

    public static final String getString2(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, 0);
        return preferences.getString(key, "NULL");
    }

    public static void put(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, 0).edit().putString(key, value).apply();
    }

    public static void put(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, 0).edit().putInt(key, value).apply();
    }
}
