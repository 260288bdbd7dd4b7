/*
 * Both helpers look up this app's own package with flag 0 and return one field of it; a failed
 * lookup returns a neutral value instead of throwing.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the manifest declares it.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is below any valid version code, so a failed lookup reads as the oldest version.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
