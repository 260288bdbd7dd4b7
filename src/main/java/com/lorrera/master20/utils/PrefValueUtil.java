/*
 * Reads one value from the "share_data" preferences file, picking the typed getter from the
 * runtime type of the default: passing 0 calls getInt and returns an Integer. A default of any
 * other type, or null, returns null without reading; callers cast the Object result.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefValueUtil {
    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    public static Object getPreferenceValue(Context context,
                                      String key, Object defaultObject) {
        SharedPreferences preferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }
}
