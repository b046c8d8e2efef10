/*
 * Asks the host for runtime permissions and hands the host's answer back to whoever asked: each
 * request gets its own request code, and the answer for that code goes to its callback once.
 */
package com.ms.sdk.base.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pairs each permission request with its callback through a request code taken from nextCode and
 * kept in pending until the answer arrives. The host must forward its permission result to
 * onRequestPermissionsResult; a code not in pending, including one already answered, is ignored.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private static final int FIRST_REQUEST_CODE = 0x5100;

    public interface PermissionCallBack {
        void onResult(List<String> granted, List<String> denied);
    }

    private final Map<Integer, PermissionCallBack> pending = new HashMap<>();
    private int nextCode = FIRST_REQUEST_CODE;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void request(Activity activity, String[] permissions, PermissionCallBack callBack) {
        // Codes start at 0x5100 and grow by one per request, e.g. 0x5100, then 0x5101.
        int code = nextCode++;
        pending.put(code, callBack);
        activity.requestPermissions(permissions, code);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallBack callBack;
        synchronized (this) {
            // Removed under the lock, so one code's answer reaches its callback once; the callback
            // itself runs outside the lock.
            callBack = pending.remove(requestCode);
        }
        if (callBack == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied.
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        callBack.onResult(granted, denied);
    }
}
