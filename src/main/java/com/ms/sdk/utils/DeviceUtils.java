/*
 * Device identifiers read through the cached application.
 */
package com.ms.sdk.utils;

import android.provider.Settings;

import com.ms.sdk.base.utils.ApplicationCache;

public class DeviceUtils {
    public static String getAndroidID() {
        // Uses the cached application, not a caller's context. A null ANDROID_ID comes back as ""
        // through getVaildString.
        String id = Settings.Secure.getString(ApplicationCache.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return StringUtils.getVaildString(id);
    }
}
