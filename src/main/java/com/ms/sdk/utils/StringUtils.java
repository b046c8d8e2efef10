/*
 * String helpers: a null text reads as empty; a stream's UTF-8 bytes read as text.
 */
package com.ms.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {
    public static String getVaildString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Reads the stream to its end (it stays open); InputStream.readAllBytes needs API 33.
     */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            text.write(chunk, 0, n);
        }
        return text.toString("UTF-8");
    }
}
