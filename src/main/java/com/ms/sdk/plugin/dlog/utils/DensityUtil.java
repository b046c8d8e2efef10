/*
 * Screen measures for the device reports.
 */
package com.ms.sdk.plugin.dlog.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    private static final DensityUtil INSTANCE = new DensityUtil();

    public static DensityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return {width, height} in pixels
     */
    public int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
