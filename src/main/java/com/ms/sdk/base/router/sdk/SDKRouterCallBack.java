/*
 * Answer of one routed action: a message and a value on success, a code, message and value on
 * failure.
 */
package com.ms.sdk.base.router.sdk;

public interface SDKRouterCallBack {
    void onSuccess(String message, Object data);

    void onFail(int code, String message, Object data);
}
