/*
 * Stand-in for the SDK's server (the config's msHost): a small working replacement on 127.0.0.1
 * at the msHost port, run in-process. It keeps each noticeYsdkLoginUpdate body; answers channel
 * login with a player per login type and openid (made and marked new the first time, found after)
 * and a fresh session id each time; keeps and prints log reports; serves the log filter list per
 * app key from its own settings (empty by default). Answers are {"code","msg","data"}, code 0 on
 * success.
 */
package com.ms.sdk.stub;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MsHostServer {
    private static MsHostServer instance;

    private final List<JSONObject> loginNotices = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final Map<String, List<String>> filters = new HashMap<>();
    private final Map<String, String[]> players = new HashMap<>(); // key → {playerId, openId}

    public static synchronized MsHostServer startFor(Context context) {
        if (instance == null) {
            try {
                int port = URI.create(config(context).getString("msHost")).getPort();
                MsHostServer server = new MsHostServer();
                server.start(port);
                instance = server;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("the server replacement did not start", e);
            }
        }
        return instance;
    }

    public static synchronized MsHostServer get() {
        return instance;
    }

    static JSONObject config(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open("msld/config/customConfig.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private interface Handler {
        Object handle(HttpExchange exchange, JSONObject body) throws JSONException;
    }

    private void start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route(http, "POST", "/ms-payment/sdk_/order-api/noticeYsdkLoginUpdate", (ex, body) -> {
            synchronized (this) {
                loginNotices.add(body);
            }
            return JSONObject.NULL;
        });
        route(http, "POST", "/ms-account/sdk_/channel/login", (ex, body) -> channelLogin(body));
        route(http, "POST", "/dlog/report", (ex, body) -> {
            synchronized (this) {
                reports.add(body);
            }
            System.out.println("MsHostServer report: " + body);
            return JSONObject.NULL;
        });
        route(http, "GET", "/dlog/filter", (ex, body) -> {
            String query = ex.getRequestURI().getQuery();
            String appKey = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("appKey=")) {
                    appKey = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                }
            }
            synchronized (this) {
                List<String> names = filters.get(appKey);
                return new JSONArray(names == null ? new ArrayList<String>() : names);
            }
        });
        http.start();
    }

    private synchronized JSONObject channelLogin(JSONObject body) throws JSONException {
        String openid = body.getJSONObject("custom").getString("openid");
        if (openid.isEmpty()) {
            throw new JSONException("custom.openid is empty");
        }
        String key = body.getString("loginType") + "/" + openid;
        String[] player = players.get(key);
        boolean newPlayer = player == null;
        if (newPlayer) {
            player = new String[]{String.valueOf(100001 + players.size()), UUID.randomUUID().toString().replace("-", "")};
            players.put(key, player);
        }
        return new JSONObject().put("playerId", player[0]).put("openId", player[1])
                .put("sessionId", UUID.randomUUID().toString()).put("newPlayer", newPlayer);
    }

    private static void route(HttpServer http, final String method, String path, final Handler handler) {
        http.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                int status = 200;
                String answer;
                try {
                    if (!method.equals(ex.getRequestMethod())) {
                        status = 405;
                        throw new JSONException("method not allowed");
                    }
                    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JSONObject body = "POST".equals(method) ? new JSONObject(text) : null;
                    answer = new JSONObject().put("code", 0).put("msg", "ok")
                            .put("data", handler.handle(ex, body)).toString();
                } catch (JSONException e) {
                    status = status == 200 ? 400 : status;
                    answer = "{\"code\":" + status + ",\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
                }
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        });
    }

    public synchronized List<JSONObject> loginNotices() {
        return new ArrayList<>(loginNotices);
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized void setFilter(String appKey, String... eventNames) {
        filters.put(appKey, new ArrayList<>(Arrays.asList(eventNames)));
    }

    public synchronized void clear() {
        loginNotices.clear();
        reports.clear();
        filters.clear();
    }
}
