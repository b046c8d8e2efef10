/*
 * Stand-in for Tencent YSDK: the answer to a user-info query (ret 0 when the platform's user is
 * signed in).
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
    public int ret;
    public int platform;
}
