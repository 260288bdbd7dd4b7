/*
 * Reads and writes longs in the same "KEY_NAME" preferences file SharedPreUtil uses; a missing key
 * reads as 0 and each put commits synchronously.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private SharedPreferences preferences;

    public SpUtil(Context context) {
        preferences = context.getSharedPreferences("KEY_NAME", Context.MODE_APPEND);
    }

    public long getLong(String key){
        return preferences.getLong(key,0l);
    }
    public void putLong(String key,long value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key,value);
        editor.commit();
    }
}
