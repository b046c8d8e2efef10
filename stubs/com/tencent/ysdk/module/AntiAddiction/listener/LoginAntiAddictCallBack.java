/*
 * Stand-in for Tencent YSDK: the anti-addiction check's verdict on a login in progress.
 */
package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

public interface LoginAntiAddictCallBack {
    void onVisitorLogin();

    void onRegisterRealName();

    void onRequestLogin(int code);

    void onExecuteInstruction(AntiAddictRet ret);
}
