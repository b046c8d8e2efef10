/*
 * Dlog's debug log lines, written to the Android log.
 */
package com.ms.sdk.plugin.dlog.utils;

import android.util.Log;

public class DlogLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
