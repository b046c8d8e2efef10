/*
 * Answer of a payment: success → onComplete, code -15006 (cancelled) → onCancel, any other
 * failure → onFail(code, message).
 */
package com.ms.sdk.core.callback;

public abstract class MSLDPayCallback implements MSLDCallback<Object> {
    public static final int CODE_PAY_CANCEL = -15006;

    public abstract void onComplete();

    public abstract void onCancel();

    public abstract void onFail(int code, String message);

    @Override
    public final void onSuccess(String message, Object data) {
        onComplete();
    }

    @Override
    public final void onFail(int code, String message, Object data) {
        if (code == CODE_PAY_CANCEL) {
            onCancel();
        } else {
            onFail(code, message);
        }
    }
}
