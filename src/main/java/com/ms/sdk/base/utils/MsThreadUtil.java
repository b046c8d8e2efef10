/*
 * Runs work on the main thread.
 */
package com.ms.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

public class MsThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
