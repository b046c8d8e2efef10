/*
 * Answer of an SDK request such as an HTTP post or a log report.
 */
package com.ms.sdk.base.callback;

public interface MsCallBack {
    void onSuccess(String msg, Object data);

    void onFail(int code, String msg, Object data);
}
