/*
 * Permissions a channel wants before the game starts: queued at channel load, asked for by the
 * base channel provider when the activity is created.
 */
package com.ms.sdk.base.permission;

import java.util.ArrayList;
import java.util.List;

public class MsPrePermissionManager {
    private static final MsPrePermissionManager INSTANCE = new MsPrePermissionManager();

    private final List<String> queued = new ArrayList<>();

    public static MsPrePermissionManager get() {
        return INSTANCE;
    }

    public synchronized void request(String permission) {
        if (!queued.contains(permission)) {
            queued.add(permission);
        }
    }

    public synchronized List<String> getQueued() {
        return new ArrayList<>(queued);
    }
}
