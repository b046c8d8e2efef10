/*
 * The "channelProxy" routes: the SDK's face of the channel plugin built into the package. It
 * answers which functions the channel supports, turns the channel's login into the platform's
 * account through the server's channel-login endpoint, fills in the channel's pay parameters and
 * passes the other calls to the channel.
 */
package com.ms.sdk.plugin.channel;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.dlog.Dlog;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sits between the router and the channel plugin, holding the config and the channel given at
 * construction. For login, the channel's answer is parsed as a JSON account, tagged with the
 * config's gameId and channelID, posted to msHost plus CHANNEL_LOGIN_PATH, and the server's answer
 * with code 0 becomes an MSLDAccount that is logged to Dlog and passed to the caller. Failures
 * from the channel or the server keep their codes; unparsable JSON fails with CODE_LOGIN_SERVER.
 * Methods taking (Context, Uri, SDKRouterCallBack) are reached through SDKRouter.action, isSupport
 * through syncAction.
 */
public class ChannelProxyProvider implements IProvider {
    public static final String CHANNEL_LOGIN_PATH = "/ms-account/sdk_/channel/login";
    /**
     * Used when the channel account or the server answer cannot be parsed, and as the code of an
     * answer that has no code field.
     */
    public static final int CODE_LOGIN_SERVER = -14001;

    private final JSONObject config;
    private final MsChannelProvider channel;

    public ChannelProxyProvider(JSONObject config, MsChannelProvider channel) {
        this.config = config;
        this.channel = channel;
    }

    /**
     * With unsupportedFunctions ["gotoForum"], key "gotoForum" gives false; any other key, a
     * missing key or a missing list gives true.
     */
    public Boolean isSupport(Context context, Uri uri) {
        String key = uri.getQueryParameter("key");
        JSONArray unsupported = config.optJSONArray("unsupportedFunctions");
        for (int i = 0; unsupported != null && i < unsupported.length(); i++) {
            if (unsupported.optString(i).equals(key)) {
                return false;
            }
        }
        return true;
    }

    public void login(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        channel.login(context, uri, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                try {
                    // The channel's data must be a JSON object or its text; a null becomes "null",
                    // which does not parse and fails with CODE_LOGIN_SERVER.
                    JSONObject channelAccount = new JSONObject(String.valueOf(data));
                    // Overwrites any gameId or channelId the channel put in; the server field is
                    // "channelId" while the config key is "channelID".
                    channelAccount.put("gameId", config.optString("gameId"));
                    channelAccount.put("channelId", config.optString("channelID"));
                    loginToServer(context, channelAccount, callBack);
                } catch (JSONException e) {
                    callBack.onFail(CODE_LOGIN_SERVER, "bad channel account: " + e.getMessage(), null);
                }
            }

            @Override
            public void onFail(int code, String message, Object data) {
                callBack.onFail(code, message, data);
            }
        });
    }

    private void loginToServer(Context context, final JSONObject channelAccount, final SDKRouterCallBack callBack) {
        // The path is appended as is, so a msHost value H gives H followed by
        // "/ms-account/sdk_/channel/login".
        String url = config.optString("msHost") + CHANNEL_LOGIN_PATH;
        // MsRequest.post answers on the main thread, so the callback below and the caller's
        // callback run there.
        MsRequest.post(context, url, channelAccount.toString(), new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                MSLDAccount account;
                try {
                    JSONObject answer = new JSONObject(String.valueOf(data));
                    // Only code 0 is success, e.g. {"code":0,"data":{...}} goes on, while
                    // {"msg":"x"} fails with -14001 and "x".
                    int code = answer.optInt("code", CODE_LOGIN_SERVER);
                    if (code != 0) {
                        callBack.onFail(code, answer.optString("msg"), null);
                        return;
                    }
                    // The data object must hold openId, sessionId and playerId; a missing one
                    // throws JSONException and fails with CODE_LOGIN_SERVER.
                    account = toAccount(channelAccount, answer.getJSONObject("data"));
                } catch (JSONException e) {
                    callBack.onFail(CODE_LOGIN_SERVER, "bad login answer: " + e.getMessage(), null);
                    return;
                }
                // Logged only after the account is built, with newPlayer passed as "1" or "0".
                Dlog.playerLogin(account.playerId, "", "", "", account.loginType, account.newPlayer ? "1" : "0");
                callBack.onSuccess("login success", account);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                callBack.onFail(code, msg, data);
            }
        });
    }

    /**
     * newPlayer and realNameVerified default to false; the login type prefers custom.loginFlag,
     * e.g. custom {"loginFlag":"wx"} gives "wx", and an empty or missing flag falls back to the
     * channel's loginType.
     */
    private MSLDAccount toAccount(JSONObject channelAccount, JSONObject player) throws JSONException {
        JSONObject custom = channelAccount.optJSONObject("custom");
        MSLDAccount account = new MSLDAccount();
        account.openId = player.getString("openId");
        account.sessionId = player.getString("sessionId");
        account.playerId = player.getString("playerId");
        account.newPlayer = player.optBoolean("newPlayer");
        account.gameId = config.optString("gameId");
        account.thirdPartyOpenId = custom == null ? "" : custom.optString("openid");
        String loginFlag = custom == null ? "" : custom.optString("loginFlag");
        account.loginType = loginFlag.isEmpty() ? channelAccount.optString("loginType") : loginFlag;
        account.realNameVerified = player.optBoolean("realNameVerified");
        return account;
    }

    /**
     * The channel's pay parameters: orderNo is the game's order, the currency rate comes from the
     * config, and channels that sell products (CASUAL) get the product as url_params.
     */
    public void pay(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Parameters are appended to the game's own query, so the channel gets both the game's
        // values and these added ones.
        Uri.Builder params = uri.buildUpon()
                .appendQueryParameter("orderNo", StringUtils.getVaildString(uri.getQueryParameter("mchOrderNo")))
                .appendQueryParameter("gameCurrencyRate", config.optString("gameCurrencyRate"));
        // A substring test: any channelIdentifier containing "CASUAL" gets url_params.
        if (config.optString("channelIdentifier").contains("CASUAL")) {
            params.appendQueryParameter("url_params", StringUtils.getVaildString(uri.getQueryParameter("productId")));
        }
        // The callback is handed on unwrapped, so the payment's answer comes straight from the
        // channel.
        channel.pay(context, params.build(), callBack);
    }

    public void logout(Context context, Uri uri, final SDKRouterCallBack callBack) {
        channel.logout(context, uri, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                // The game log records a logout only when the channel reports success.
                Dlog.playerLogout();
                callBack.onSuccess(message, data);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                callBack.onFail(code, message, data);
            }
        });
    }

    public void dataReport(Context context, Uri uri, SDKRouterCallBack callBack) {
        // This and the routes below pass the Uri and callback to the channel unchanged.
        channel.dataReport(context, uri, callBack);
    }

    public void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.getPaymentParam(context, uri, callBack);
    }

    public void gotoForum(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.gotoForum(context, uri, callBack);
    }

    public void gotoPrivilege(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.gotoPrivilege(context, uri, callBack);
    }

    public void exit(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.exit(context, uri, callBack);
    }

    public void showFloatView(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.showFloatView(context, uri, callBack);
    }

    public void dismissFloatView(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.dismissFloatView(context, uri, callBack);
    }

    public void getCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.getCertification(context, uri, callBack);
    }

    public void callCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        channel.callCertification(context, uri, callBack);
    }
}
