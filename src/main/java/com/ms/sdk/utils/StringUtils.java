/*
 * String helpers: a null text reads as empty.
 */
package com.ms.sdk.utils;

public class StringUtils {
    public static String getVaildString(String str) {
        return str == null ? "" : str;
    }
}
