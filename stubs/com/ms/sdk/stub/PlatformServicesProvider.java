/*
 * Stand-in for the platform's sign-in, billing, ad, update and share services (and the WeChat and
 * QQ apps behind sharing), as one route provider registered for each module the config's
 * routeProviders names. Sign-in keeps one device account in memory; billing answers unpaid unless
 * test code sets paid; ad events are kept in order; shares check what they are given.
 */
package com.ms.sdk.stub;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.core.callback.MSLDPayCallback;
import com.ms.sdk.plugin.dlog.mannager.ParamMannager;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

public class PlatformServicesProvider implements IProvider {
    public static final int CODE_NO_ACCOUNT = -13001;
    public static final int CODE_NOT_LOGGED_IN = -13002;
    public static final int CODE_SHARE_NO_LINK = -16001;
    public static final int CODE_SHARE_BAD_IMAGE = -16002;
    private static final long GUEST_PLAY_SECONDS = 3600;

    /** Billing answers unpaid; only test code sets this. */
    public static boolean paid = false;
    /** Ad events as kept, in order: "register:loginMethod=..". */
    public static final List<String> adEvents = Collections.synchronizedList(new ArrayList<String>());

    private String openId;
    private String playerId;
    private boolean deviceAccount;
    private boolean signedIn;
    private boolean realNameVerified;
    private long signedInAt;

    public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
        boolean newPlayer = openId == null;
        if (newPlayer) {
            openId = UUID.randomUUID().toString().replace("-", "");
            playerId = String.valueOf(Math.abs(openId.hashCode()));
        }
        deviceAccount = true;
        signIn(context, newPlayer, callBack);
    }

    public void autoLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (!deviceAccount) {
            callBack.onFail(CODE_NO_ACCOUNT, "no account on this device", null);
            return;
        }
        signIn(context, false, callBack);
    }

    private void signIn(Context context, boolean newPlayer, SDKRouterCallBack callBack) {
        MSLDAccount account = new MSLDAccount();
        account.openId = openId;
        account.sessionId = UUID.randomUUID().toString();
        try {
            account.gameId = MsHostServer.config(context).getString("gameId");
        } catch (Exception e) {
            callBack.onFail(-1, "config unreadable: " + e.getMessage(), null);
            return;
        }
        account.thirdPartyOpenId = "";
        account.playerId = playerId;
        account.loginType = "device";
        account.realNameVerified = realNameVerified;
        account.newPlayer = newPlayer;
        signedIn = true;
        signedInAt = System.currentTimeMillis();
        callBack.onSuccess("login success", account);
    }

    public void logout(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (signedIn(callBack)) {
            signedIn = false;
            deviceAccount = false; // a logout forgets the auto-login
            callBack.onSuccess("logout success", null);
        }
    }

    // Fails the callback unless someone is signed in.
    private boolean signedIn(SDKRouterCallBack callBack) {
        if (!signedIn) {
            callBack.onFail(CODE_NOT_LOGGED_IN, "not logged in", null);
        }
        return signedIn;
    }

    // As signedIn, but the player the channel login signed in (the SDK's logged-in player) counts too.
    private boolean playerSignedIn(SDKRouterCallBack callBack) {
        return ParamMannager.getInstance().isLogin() || signedIn(callBack);
    }

    public void userCenter(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (playerSignedIn(callBack)) {
            callBack.onSuccess("user center closed", null);
        }
    }

    public void authentication(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (signedIn(callBack)) {
            realNameVerified = true;
            callBack.onSuccess("real name verified", null);
        }
    }

    public void realNameInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (signedIn(callBack)) {
            HashMap<String, Object> info = new HashMap<>();
            info.put("realNameStatus", realNameVerified ? 1 : 0);
            info.put("msg", realNameVerified ? "verified" : "not verified");
            info.put("age", realNameVerified ? 18 : 0);
            callBack.onSuccess("ok", info);
        }
    }

    public void checkTime(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (!signedIn(callBack)) {
            return;
        }
        HashMap<String, Object> info = new HashMap<>();
        if (realNameVerified) {
            info.put("remainderPlayTime", -1L);
            info.put("limitStatus", "none");
            info.put("describe", "verified adult, no limit");
        } else {
            long left = Math.max(0, GUEST_PLAY_SECONDS - (System.currentTimeMillis() - signedInAt) / 1000);
            info.put("remainderPlayTime", left);
            info.put("limitStatus", left > 0 ? "weak" : "strong");
            info.put("describe", left > 0 ? "not verified, play time limited" : "not verified, play time used up");
        }
        callBack.onSuccess("ok", info);
    }

    public void showChargePage(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (paid) {
            callBack.onSuccess("paid", uri.getQueryParameter("mchOrderNo"));
        } else {
            callBack.onFail(MSLDPayCallback.CODE_PAY_CANCEL, "not paid", null);
        }
    }

    public void show(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (!playerSignedIn(callBack)) {
            return;
        }
        openId = null;
        playerId = null;
        deviceAccount = false;
        signedIn = false;
        realNameVerified = false;
        callBack.onSuccess("account deleted", null);
    }

    public void update(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onSuccess("no update", null);
    }

    public Boolean register(Context context, Uri uri) {
        return keep("register", uri);
    }

    public Boolean login(Context context, Uri uri) {
        return keep("login", uri);
    }

    public Boolean purchase(Context context, Uri uri) {
        return keep("purchase", uri);
    }

    private static Boolean keep(String event, Uri uri) {
        StringBuilder text = new StringBuilder(event).append(':');
        for (String name : new TreeSet<>(uri.getQueryParameterNames())) {
            text.append(text.charAt(text.length() - 1) == ':' ? "" : ",")
                    .append(name).append('=').append(uri.getQueryParameter(name));
        }
        adEvents.add(text.toString());
        return Boolean.TRUE;
    }

    public void webpage(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (TextUtils.isEmpty(uri.getQueryParameter("link"))) {
            callBack.onFail(CODE_SHARE_NO_LINK, "webpage share needs a link", null);
        } else {
            callBack.onSuccess("shared", null);
        }
    }

    public void image(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (isPicture(uri.getQueryParameter("image"))) {
            callBack.onSuccess("shared", null);
        } else {
            callBack.onFail(CODE_SHARE_BAD_IMAGE, "image share needs a picture", null);
        }
    }

    // Base64 text of bytes that start with the signature of a format BitmapFactory reads and decode.
    private static boolean isPicture(String text) {
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            String head = new String(bytes, 0, Math.min(bytes.length, 12), StandardCharsets.ISO_8859_1);
            boolean known = head.startsWith("\u0089PNG") || head.startsWith("\u00ff\u00d8\u00ff")
                    || head.startsWith("GIF8") || head.startsWith("BM") || head.startsWith("WEBP", 8);
            return known && BitmapFactory.decodeByteArray(bytes, 0, bytes.length) != null;
        } catch (Exception e) {
            return false; // no text, not Base64, or a broken picture
        }
    }
}
