/*
 * Only the loading helpers share state, one static ProgressUtil, so one screen can close a dialog
 * another screen opened; the rest are stateless. parseDate feeds formatDate, so a server timestamp
 * becomes display text and a bad one becomes empty text.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers: the one loading dialog shared by every screen, server dates, the mobile-number
 * check and dialing.
 */
public class DateTimeUtils {

    /**
     * The dialog currently shown, or null. Showing a new one first dismisses this one.
     */
    private static ProgressUtil loading;

    public static void showLoading(Context context, String message) {
        dismissLoading();
        loading = new ProgressUtil(context);
        loading.showWithMessage(message);
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the reference makes a repeated dismissLoading return at once.
            loading = null;
        }
    }

    /**
     * Reads a server date ("yyyy-MM-dd HH:mm:ss"). A null or unparseable value gives null, which
     * formatDate turns into "".
     */
    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new formatter on each call avoids sharing SimpleDateFormat, which is not
            // thread-safe; a value holding only the date part fails to parse and gives null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNo(String mobile) {
        // matches must fit the whole string, so a +86 prefix, a space or a twelfth digit fails; a
        // null argument throws NullPointerException.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Opens the dialer with the number filled in; the user still places the call.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
