/*
 * Stand-in for the platform's logging utility: debug lines go to the Android log.
 */
package com.idsky.lingdo.utilities.basic.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
