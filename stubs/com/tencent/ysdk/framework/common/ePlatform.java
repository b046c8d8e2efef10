/*
 * Stand-in for Tencent YSDK: the platforms a user signs in with, and their numbers in login
 * records.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }
}
