/*
 * Answer of an MSLDSDK action: success with its data, or failure with a code.
 */
package com.ms.sdk.core.callback;

public interface MSLDCallback<T> {
    void onSuccess(String message, T data);

    void onFail(int code, String message, Object data);
}
