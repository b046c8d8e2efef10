/*
 * The SDK's log lines, written to the Android log at info level.
 */
package com.ms.sdk.base.log;

import android.util.Log;

public class MSLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }
}
