/*
 * Resource ids of the running app, looked up by name.
 */
package com.ms.sdk.base.utils;

import android.app.Application;

public class ResourceToolsUtils {

    public static int getLayout(String name) {
        Application app = ApplicationCache.get();
        return app.getResources().getIdentifier(name, "layout", app.getPackageName());
    }
}
