/*
 * The application the SDK was started in, set by the first MSLDSDK.Act.onCreate.
 */
package com.ms.sdk.base.utils;

import android.app.Application;

public class ApplicationCache {
    private static Application application;

    public static Application get() {
        return application;
    }

    public static void set(Application app) {
        application = app;
    }
}
