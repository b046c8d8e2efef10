/*
 * Stand-in for Tencent YSDK: supplies extra data for crash reports.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
