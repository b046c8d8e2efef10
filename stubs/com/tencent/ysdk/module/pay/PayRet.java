/*
 * Stand-in for Tencent YSDK: a billing result (ret 0: payState 0 paid, 1 not paid, 2 failed; else
 * flag, 3100 no login).
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public String msg = "";
    public String ysdkExt = "";

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", msg=" + msg
                + ", ysdkExt=" + ysdkExt + "}";
    }
}
