/*
 * Stand-in for Tencent YSDK: how a launch by a platform app relates to the login record (3301 no
 * record, 3302 same account, 3303 another account).
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
}
