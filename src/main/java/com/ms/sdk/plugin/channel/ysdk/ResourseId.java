/*
 * Looks up the host app's resources by name (style, layout, view id) in the given package, so the
 * channel's dialogs need no generated R class.
 */
package com.ms.sdk.plugin.channel.ysdk;

import com.ms.sdk.base.utils.ApplicationCache;

class ResourseId {

    static int getStyleByName(String packageName, String name) {
        return identifier(packageName, name, "style");
    }

    static int getLayoutId(String packageName, String name) {
        return identifier(packageName, name, "layout");
    }

    static int getId(String packageName, String name) {
        return identifier(packageName, name, "id");
    }

    private static int identifier(String packageName, String name, String type) {
        return ApplicationCache.get().getResources().getIdentifier(name, type, packageName);
    }
}
