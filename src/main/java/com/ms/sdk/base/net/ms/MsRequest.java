/*
 * HTTP requests to the SDK's server. post sends a JSON body off the main thread and answers its
 * callback, if any, on the main thread with the answer body; postSync and get block the calling
 * thread and are for code that already runs on a worker thread.
 */
package com.ms.sdk.base.net.ms;

import android.content.Context;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends requests with HttpURLConnection, both ways through send, which uses POST with a UTF-8 JSON
 * body when a body is given and the default GET when it is null. post starts a new thread per
 * call, runs postSync on it and hands the outcome to the main thread through MsThreadUtil, so
 * callbacks never run on the network thread. A status outside 200–299 is thrown as IOException,
 * which post turns into onFail.
 */
public class MsRequest {
    /**
     * Used as both connect timeout and read timeout: 10000 ms is 10 seconds each.
     */
    private static final int TIMEOUT_MS = 10000;

    public static void post(Context context, final String url, final String body, final MsCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                IOException error = null;
                try {
                    answer = postSync(url, body);
                } catch (IOException e) {
                    error = e;
                }
                // With no callback the request is still sent; its outcome is only dropped.
                if (callBack == null) {
                    return;
                }
                // Copied into final locals so the main-thread Runnable can capture them.
                final String result = answer;
                final IOException failure = error;
                MsThreadUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess("OK", result);
                        } else {
                            // Transport and HTTP status failures both report code -1;
                            // String.valueOf turns a null exception message into the text "null".
                            callBack.onFail(-1, String.valueOf(failure.getMessage()), null);
                        }
                    }
                });
            }
        }, "MsRequest").start();
    }

    public static String postSync(String url, String body) throws IOException {
        return send(url, body);
    }

    public static String get(String url) throws IOException {
        return send(url, null);
    }

    private static String send(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            // Without a body nothing is written and the connection keeps its default GET method.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Integer division keeps the status class: 200 and 204 give 2 and pass, 302 gives 3
            // and 404 gives 4 and throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return StringUtils.read(in);
            }
        } finally {
            // Runs after success and after any exception, so each call releases its connection.
            conn.disconnect();
        }
    }
}
