/*
 * Stand-in for Tencent YSDK: receives a billing result.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
