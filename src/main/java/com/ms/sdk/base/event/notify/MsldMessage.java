/*
 * One notice for the game: a NotifyCode, a message and an optional extra.
 */
package com.ms.sdk.base.event.notify;

public class MsldMessage {
    public final int code;
    public final String message;
    public final Object extra;

    public MsldMessage(int code, String message, Object extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }
}
