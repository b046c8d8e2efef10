/*
 * The game's listener for notices the SDK pushes (logout, account switch, policy limits ...),
 * codes as NotifyCode names them.
 */
package com.ms.sdk.core.callback;

public interface MSLDNotifyListener {
    void notify(int code, String message, Object extra);
}
