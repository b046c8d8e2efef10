/*
 * The context Dlog works with, set by Dlog.init. Before that it falls back to the application the
 * SDK was started in.
 */
package com.ms.sdk.plugin.dlog.utils;

import android.content.Context;

import com.ms.sdk.base.utils.ApplicationCache;

public class ContextCache {
    private static volatile Context context;

    public static void set(Context ctx) {
        context = ctx;
    }

    public static Context get() {
        return context != null ? context : ApplicationCache.get();
    }
}
