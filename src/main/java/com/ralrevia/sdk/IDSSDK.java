/*
 * Connects the game's EventPlugin event channel to the MSLDSDK platform SDK for one Android
 * activity. The host activity forwards its lifecycle callbacks here, and Init registers named
 * handlers that the game triggers for login, payment, logout, sharing, data reports, exit and
 * policy queries. OnCreate must run first because it reads the bundled config that sets
 * IsPublicAPK. That flag then chooses between the public action paths (account, directAccount,
 * PluginPay) and the channelProxy paths, and it also gates IsFunctionSupport. Requests go from a
 * handler into an asynchronous MSLDSDK.action, and results come back as EventPlugin events built
 * on call tokens, often from a Runnable registered under the shared EventCall name.
 */
package com.ralrevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.ralrevia.luaext.EventPlugin;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.callback.MSLDPayCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used without an instance and its fields act as
 * process-wide state shared by all handlers and SDK callbacks.
 */
public class IDSSDK {


    /**
     * Tag used by every LogSDK line and also by the direct Log.d calls inside the WeChat share
     * callbacks.
     */
    public static String LOG_TAG = "PANGU_SDK";
    /**
     * Activity passed to every MSLDSDK call and used for asset access. It is never assigned in
     * this class, so the host must set it before OnCreate or any handler runs; otherwise getJson
     * dereferences a null reference.
     */
    public static Activity mainActivity;
    /**
     * Asset path relative to the APK assets root, opened through AssetManager by InitSDKConfig.
     */
    private static String ConfigJsonName = "msld/config/customConfig.json";
    /**
     * Defaults to true, so the package counts as public unless InitSDKConfig reads loginType 2.
     * While true, IsFunctionSupport answers true without asking the SDK, and the public action
     * names are chosen.
     */
    private static boolean IsPublicAPK = true;
    /**
     * Gates LogSDK only; the Log.d calls in the WeChat share callbacks log regardless of this
     * flag.
     */
    public static boolean IsShowLog = true;
    /**
     * True while a user or privacy protocol page request is pending. Both handlers share it, so
     * one pending page of either kind blocks a request for the other.
     */
    private static boolean IsWebViewOpen = false;
    /**
     * Handler name reused for every deferred result Runnable: callbacks register their
     * event-building work under this name instead of firing the event inline.
     */
    private static String EventCall = "Call!";
    /**
     * Player id from the latest OnLoginSuccess, read only by SDK_Ad_Purchase. It stays empty until
     * a login has succeeded.
     */
    private static String CacheSDKPlayerId = "";


    /**
     * 打印日志
     *
     * @param content
     */
    public static void LogSDK(String content) {
        if (IsShowLog) {
            Log.d(LOG_TAG, content);
        }
    }

    /**
     * 获取Json
     *
     * @param jsonName
     * @return
     */
    private static String getJson(String jsonName) {
        // Lines are appended without separators, which keeps JSON valid because line breaks
        // between tokens are only whitespace. On an IOException the stack trace is printed and
        // whatever text was read so far is returned, leaving the parser in the caller to reject
        // it.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Needs mainActivity to be set already; the name is resolved inside the APK assets,
            // not on the file system.
            AssetManager assetManager = IDSSDK.mainActivity.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(jsonName)));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    public static void OnCreate(Bundle savedInstanceState) {
        //读取配置，判断是公共包还是渠道包
        InitSDKConfig();
        //SDK生命周期监听
        MSLDSDK.Act.onCreate(IDSSDK.mainActivity, savedInstanceState);

        //初始化SDK
        MSLDSDK.initSDK(IDSSDK.mainActivity, new MSLDCallback() {
            // The update check is chained from inside the success callback, so it never runs
            // before the SDK reports itself initialized. The listener registration below, by
            // contrast, happens right after initSDK is called, without waiting for this callback.
            @Override
            public void onSuccess(String message, @Nullable Object data) {
                LogSDK("initSDK onSuccess");

                //检查更新
                MSLDSDK.action(mainActivity, "update/update", null, new MSLDCallback<Object>() {
                    // Both update outcomes are only logged; nothing about the update check reaches
                    // the game.
                    @Override
                    public void onSuccess(String message, @Nullable Object data) {
                        LogSDK("sdk更新成功: " + message);
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, @Nullable Object data) {
                        LogSDK("sdk更新失败: " + errorDesc);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorDesc, @Nullable Object data) {
                // A failed init is only logged. The game gets no event, and the handlers
                // registered by Init keep calling the SDK anyway, because none of them checks init
                // state.
                LogSDK("initSDK onFail");
            }
        });
        // 注册监听
        RegisterNotifyListener();
    }

    /**
     * 读取SDK配置
     */
    public static void InitSDKConfig() {
        // Called from OnCreate before initSDK, so IsPublicAPK is settled before the first support
        // check, login or float-window call reads it.
        LogSDK("InitSDKConfig");
        try {
            String jsonStr = getJson(ConfigJsonName);
            LogSDK("jsonStr is " + jsonStr);

            // Text that could not be read, or a config without a loginType key, raises
            // JSONException here. It is caught below, which leaves IsPublicAPK at its default of
            // true.
            JSONObject obj = new JSONObject(jsonStr);
            int loginType = obj.getInt("loginType");
            // Only the value 2 clears the flag, and nothing here sets it back, so calling this
            // again cannot turn a channel package back into a public one.
            if (loginType == 2) {
                IsPublicAPK = false;
            }

            LogSDK("current login type is " + loginType + " ========> IsPublicAPK=" + IsPublicAPK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册游戏监听，SDK回调给游戏
     */
    public static void RegisterNotifyListener() {
        // Translates notices pushed by the SDK into game events according to their integer code.
        // Codes not listed fall to default and are ignored. The listener is registered once per
        // OnCreate call.
        MSLDSDK.registerNotifyListener(new MSLDNotifyListener() {
            @Override
            public void notify(int code, String message, Object extra) {
                switch (code) {
                    case NotifyCode.LOGOUT: {                   //注销
                        LogSDK("NotifyCode.LOGOUT");
                        // Fires the same Dist_Logout event as the SDK_Logout success path, so the
                        // game handles both origins identically; the token carries no parameters.
                        EventPlugin.TrigEvent("Dist_Logout", EventPlugin.NewCallToken());
                    }
                    break;
                    case NotifyCode.DELETE_ACCOUNT: {           //注销账号
                        LogSDK("NotifyCode.DELETE_ACCOUNT");
                        // Account deletion coming from the SDK is reported as
                        // SDK_Delete_Account_Notify. This event is distinct from
                        // SDK_DeleteAccount_Success, which only the SDK_DeleteAccount handler
                        // fires.
                        EventPlugin.TrigEvent("SDK_Delete_Account_Notify", EventPlugin.NewCallToken());
                        break;
                    }
                    case NotifyCode.SWITCH_ACCOUNT: {           //切换账号
                        LogSDK("NotifyCode.SWITCH_ACCOUNT");
                        // Reuses the normal login path with an empty message. A switched account
                        // therefore re-caches the player id, repeats the advertisement reports and
                        // sends Dist_LoginSuccess again. For this code, extra must be an
                        // MSLDAccount for the cast to succeed.
                        OnLoginSuccess("", (MSLDAccount) extra);
                        break;
                    }
                    case NotifyCode.MSPUSH_ON_NOTIFYMESSAGE: {             //提示信息文本
                        String tips = (String) extra;
                        break;
                    }
                    case NotifyCode.OPENINSTALL_WAKEUP_WITH_PARAME: {             //提示信息文本
                        String tips = (String) extra;
                        break;
                    }
                    case NotifyCode.ACCOUNTINFO_UPDATED: {
                        // For this code, extra must be a HashMap; its contents are only logged.
                        LogSDK("map.toString()  " + ((HashMap<String, Object>) extra).toString());
                        break;
                    }
                    case NotifyCode.POLICY_MINORS_PLAYTIMELIMIT:    //实名认证信息更新
                    case NotifyCode.POLICY_NO_AUTH_PLAYTIMELIMIT:
                    case NotifyCode.POLICY_MINORS_PAYMENTLIMIT:
                    case NotifyCode.POLICY_NO_AUTH_PAYMENTLIMIT:
                    case NotifyCode.POLICY_MINORS_CURFEWLIMIT: {
                        // All five codes share one path: the map must carry limitStatus. The code
                        // and that text become SDK_Policy_Event parameters 0 and 1, so code 5 with
                        // limitStatus text S arrives as (5, S).
                        HashMap<String, Object> map = ((HashMap<String, Object>) extra);
                        String limitStatus = map.get("limitStatus").toString();
                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            @Override
                            public void run() {
                                // A fresh call token per event. SetParamCount reserves two slots,
                                // then each value is staged with a SetVal call and stored at its
                                // index by the SetParam that follows, a pairing used by every
                                // event built in this class.
                                int p_call = EventPlugin.NewCallToken();
                                EventPlugin.SetParamCount(p_call, 2);
                                EventPlugin.SetValNum(code);
                                EventPlugin.SetParam(p_call, 0);
                                EventPlugin.SetValStr(limitStatus);
                                EventPlugin.SetParam(p_call, 1);
                                EventPlugin.TrigEvent("SDK_Policy_Event", p_call);
                            }
                        });
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 生命周期
     *
     * @param oldInstanceState
     */
    public static void OnSaveInstanceState(Bundle oldInstanceState) {
        // Each lifecycle method only forwards to MSLDSDK.Act with the shared activity. The host
        // activity must call each one from its matching callback for the SDK to track the activity
        // state.
        MSLDSDK.Act.onSaveInstanceState(mainActivity, oldInstanceState);
    }

    public static void OnNewIntent(Intent intent) {
        MSLDSDK.Act.onNewIntent(mainActivity, intent);
    }

    public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
        MSLDSDK.Act.onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    public static void OnRestart() {
        MSLDSDK.Act.onRestart(mainActivity);
    }

    public static void OnStart() {
        MSLDSDK.Act.onStart(mainActivity);
    }

    public static void OnResume() {
        // The float view is shown on every resume and dismissed on every pause, so it appears only
        // while the activity is in the foreground. Both calls are skipped when floatView is not
        // supported.
        MSLDSDK.Act.onResume(mainActivity);

        ShowFloatWindow();
    }

    public static void OnPause() {
        MSLDSDK.Act.onPause(mainActivity);

        CloseFloatWindow();
    }

    public static void OnStop() {
        MSLDSDK.Act.onStop(mainActivity);
    }

    public static void OnDestroy() {
        MSLDSDK.Act.onDestroy(mainActivity);
    }

    public static void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MSLDSDK.Act.onRequestPermissionsResult(mainActivity, requestCode, permissions, grantResults);
    }


    /**
     * 获取渠道ID
     * @return
     */
    public static String GetChannelId() {
        // A synchronous lookup whose result is cast to String. It is called again on each use,
        // including inside the login Runnable, so the channel id is read when the event is built
        // rather than at login time.
        return (String) MSLDSDK.syncAction(mainActivity, "coreData/getChannelID", null);
    }

    /**
     * 查询接口是否支持,如登录，支付等
     * @param funcType
     * @return
     */
    public static boolean IsFunctionSupport(String funcType) {
        // Public packages skip the query entirely, so every feature reads as supported there:
        // login, pay, logout, exit, report, floatView and any name the game asks about.
        if (IsPublicAPK) {
            return true;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("key", funcType);

        // Defaults to true, so a null answer from the channel query counts as supported; a
        // non-null answer must be a Boolean for the cast.
        boolean isSupport = true;
        Object obj = MSLDSDK.syncAction(mainActivity, "channelProxy/isSupport", map);
        if (obj != null)
            isSupport = (Boolean) obj;

        LogSDK("funcType " + funcType + " isSupport =====> " + isSupport);

        return isSupport;
    }

    /**
     * 显示悬浮窗
     */
    public static void ShowFloatWindow() {
        if (!IsFunctionSupport("floatView")) {
            return;
        }

        // Both callbacks are empty, so a failure to show the float view is silent and never
        // reaches the game or the log.
        MSLDSDK.action(mainActivity, "channelProxy/showFloatView", null, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
            }

            @Override
            public void onFail(int errorCode, String errorDesc, Object data) {
            }
        });
    }

    /**
     * 关闭悬浮窗
     */
    public static void CloseFloatWindow() {
        if (!IsFunctionSupport("floatView")) {
            return;
        }

        // Dismissal is silent in the same way; the game never learns whether it happened.
        MSLDSDK.action(mainActivity, "channelProxy/dismissFloatView", null, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
            }

            @Override
            public void onFail(int errorCode, String errorDesc, Object data) {
            }
        });
    }

    /**
     * 上报数据
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param serverId
     * @param serverName
     * @param pointBalance
     * @param pointVip
     * @param guildName
     * @param dataType
     */
    public static void UploadDlog(String roleId, String roleName, String roleLevel, String serverId, String serverName, String pointBalance, String pointVip, String guildName, int dataType) {
        // Returns without any report or event when report is unsupported, so callers get no
        // feedback in that case.
        if (!IsFunctionSupport("report")) {
            return;
        }

        // Maps the game's dataType to the SDK's data_stat_type: 0 becomes 1, 1 becomes 2, 3
        // becomes 0, and 7 keeps the default 3. Any other dataType, for example 2, returns before
        // anything is sent.
        int typeId = 3;
        switch (dataType) {
            case 0:
                typeId = 1;
                break;
            case 1:
                typeId = 2;
                break;
            case 3:
                typeId = 0;
                break;
            case 7:
                break;
            default:
                return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("data_stat_type", typeId);
        map.put("data_role_id", roleId);
        map.put("data_role_name", roleName);
        map.put("data_server_id", serverId);
        map.put("data_server_name", serverName);
        map.put("data_point_balance", pointBalance);
        map.put("data_point_vip", pointVip);
        // The zone fields repeat the server id and name, so the zone and server pairs always carry
        // the same values.
        map.put("data_zone_id", serverId);
        map.put("data_zone_name", serverName);
        map.put("data_role_level", roleLevel);
        map.put("data_point_party", guildName);
        // This is the time of the report call, not a value supplied by the game, so it changes on
        // every report for the same role.
        map.put("data_role_create_time", System.currentTimeMillis());

        LogSDK("SDK_SetExtraBundle roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " serverId=" + serverId + " serverName=" + serverName
                + " balance=" + pointBalance + " vipLevel=" + pointVip + " guildName=" + guildName + " dataType=" + dataType);

        // The outcome is only logged; no event goes back to the game for either result.
        MSLDSDK.action(mainActivity, "channelProxy/dataReport", map, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                LogSDK("UploadDlog onSuccess");
            }

            @Override
            public void onFail(int errorCode, String errorDesc, Object data) {
                LogSDK("UploadDlog onFail code=" + errorCode + " msg=" + errorDesc);
            }
        });
    }


    /**
     * 处理登录成功返回
     * @param message
     * @param result
     */
    public static void OnLoginSuccess(String message, MSLDAccount result) {
        // Shared by SDKLogin, TryAutoLogin and the account-switch notice. result must be non-null,
        // since its toString and fields are read right away.
        LogSDK("SDK_Login onSuccess");
        LogSDK("userInfo " + result.toString());

        // 用户登陆成功
        final String openId = result.openId;
        final String sessionId = result.sessionId;
        final String gameId = result.gameId;
        final String thirdPartyOpenId = result.thirdPartyOpenId;
        // The account's toString text is what the game receives as the login info, in parameter 4.
        final String extraInfo = result.toString();
        final boolean isRealNameAuth = result.realNameVerified;
        // Cached here because SDK_Ad_Purchase has no other source for the player id.
        CacheSDKPlayerId = result.playerId;

        // For new players, the synchronous register report is made before the login report, so the
        // two always reach the SDK in that order.
        if (result.newPlayer) {
            HashMap<String, Object> regMap = new HashMap<>();
            regMap.put("loginMethod", result.loginType);
            MSLDSDK.syncAction(mainActivity, "advertisement/register", regMap);
        }

        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("loginMethod", result.loginType);
        loginParams.put("playerId", result.playerId);
        //添加广告统计
        MSLDSDK.syncAction(mainActivity, "advertisement/login", loginParams);

        // The values were copied into finals above, and the event itself is built later inside the
        // registered Runnable; only the channel id is fetched at that later time.
        EventPlugin.RegHandler(EventCall, new Runnable() {
            public void run() {
                int p_call = EventPlugin.NewCallToken();
                // Eight parameters in a fixed order: openId, sessionId, gameId, channel id,
                // account text, an empty userName, the real-name flag as a boolean, and the
                // third-party openId. The game side reads them by these indexes.
                EventPlugin.SetParamCount(p_call, 8);
                EventPlugin.SetValStr(openId);   //openId
                EventPlugin.SetParam(p_call, 0);
                EventPlugin.SetValStr(sessionId);   //sessionId
                EventPlugin.SetParam(p_call, 1);
                EventPlugin.SetValStr(gameId); // 游戏的gameId
                EventPlugin.SetParam(p_call, 2);
                EventPlugin.SetValStr(GetChannelId()); // 渠道号
                EventPlugin.SetParam(p_call, 3);
                EventPlugin.SetValStr(extraInfo); // 登录信息
                EventPlugin.SetParam(p_call, 4);
                EventPlugin.SetValStr("");   //用户userName，给空
                EventPlugin.SetParam(p_call, 5);
                EventPlugin.SetValBool(isRealNameAuth); // 是否已完成实名认证
                EventPlugin.SetParam(p_call, 6);
                EventPlugin.SetValStr(thirdPartyOpenId); //第三方 渠道用户ID
                EventPlugin.SetParam(p_call, 7);
                EventPlugin.TrigEvent("Dist_LoginSuccess", p_call);
            }
        });
    }

    /**
     * 登录 公共包：account/login,渠道包：channelProxy/login
     */
    public static void SDKLogin() {
        // The package type chooses the login action. Both choices deliver an MSLDAccount to the
        // same success handler, so the game sees one event shape either way.
        String action = "";
        if (IsPublicAPK) {
            action = "account/login";
        } else {
            action = "channelProxy/login";
        }
        MSLDSDK.action(mainActivity, action, null, new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String message, MSLDAccount result) {
                OnLoginSuccess(message, result);
            }

            @Override
            public void onFail(int errorCode, String errorDesc, Object data) {
                LogSDK("SDK_Login onFail code=" + errorCode + " msg=" + errorDesc);
                // The numeric error code is sent as text: a code of -1 arrives as the string -1 in
                // parameter 0 of Dist_LoginFailed, with the description in parameter 1.
                final String code = "" + errorCode;
                EventPlugin.RegHandler(EventCall, new Runnable() {
                    public void run() {
                        int p_call = EventPlugin.NewCallToken();
                        EventPlugin.SetParamCount(p_call, 2);
                        EventPlugin.SetValStr(code);
                        EventPlugin.SetParam(p_call, 0);
                        EventPlugin.SetValStr(errorDesc);
                        EventPlugin.SetParam(p_call, 1);
                        EventPlugin.TrigEvent("Dist_LoginFailed", p_call);
                    }
                });
            }
        });
    }

    /**
     * 尝试自动登录,公共版(account/autoLogin),失败时走普通登录;渠道版直接走普通登录
     */
    public static void TryAutoLogin() {
        // Channel packages have no auto-login step and go straight to the channel login action.
        if (!IsPublicAPK) {
            SDKLogin();
            return;
        }
        MSLDSDK.action(mainActivity, "account/autoLogin", null, new MSLDCallback<MSLDAccount>() {
            @Override
            public void onSuccess(String message, MSLDAccount result) {
                OnLoginSuccess(message, result);
            }

            @Override
            public void onFail(int errorCode, String errorDesc, @Nullable Object data) {
                // Any auto-login failure, whatever its code, falls back to the interactive
                // account/login. The game therefore never sees this failure, only the outcome of
                // the second attempt.
                SDKLogin();
            }
        });
    }

    /**
     * 文件的字节数组
     *
     * @param fileName
     * @return
     */
    public static byte[] GetPngBytesByPath(String fileName) {
        // Sizes the buffer from available() and reads the file in one call, returning its bytes
        // unchanged. If an exception occurs before allocation, the stack trace is printed and null
        // is returned.
        byte[] buffer = null;
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 图片获取压缩后的字节数组
     *
     * @param fileName
     * @param quality
     * @return
     */
    public static byte[] GetCompressPngBytesByPath(String fileName, int quality) {
        byte[] buffer = null;
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            // Decodes the whole file into a Bitmap, then re-encodes it as JPEG at the given
            // quality, which Bitmap.compress takes on a 0 to 100 scale. The result is JPEG data
            // even when the input is a PNG.
            Bitmap map = BitmapFactory.decodeStream(fis);
            fis.close();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            map.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Recycled once the encoded bytes are in bos, which frees the pixel memory before the
            // byte copy is taken.
            map.recycle();
            buffer = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if opening, decoding or encoding threw before toByteArray ran.
        return buffer;
    }


    /**
     * 同sdk相关协议：登录，登出，支付，分享，显示用户中心，实名认证
     */
    public static void Init() {
        /*
         * 登陆
         */
        EventPlugin.RegHandler("SDK_Login", new Runnable() {
            // Init must run once before the game sends any of these event names. Each handler
            // reads its inputs from slot 0 and answers either with events or with values written
            // to slot 1. Login is dropped without any event when unsupported.
            public void run() {
                LogSDK("SDK_Login");

                if (!IsFunctionSupport("login")) {
                    return;
                }

                //登录,公共版先尝试自动登录,渠道版(channelProxy/login)
                TryAutoLogin();
            }
        });

        /*
         * 支付
         */
        EventPlugin.RegHandler("SDK_Pay", new Runnable() {
            // Payment inputs arrive in slot 0 at fixed indexes 0 to 7, in this order: price,
            // player id, order id, description, product name, product id, quantity and extra info.
            public void run() {
                LogSDK("SDK_Pay");
                if (!IsFunctionSupport("pay")) {
                    return;
                }

                String action = "";
                if (IsPublicAPK) {
                    action = "PluginPay/showChargePage";
                } else {
                    action = "channelProxy/pay";
                }

                EventPlugin.GetParam(0, 0);
                // The price is truncated to an int and later sent with a fixed .00 suffix, so an
                // input of 6.5 is sent as 6.00 and an input of 30 as 30.00.
                int price = (int) EventPlugin.GetValNum();
                EventPlugin.GetParam(0, 1);
                final String playerId = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 2);
                final String orderId = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 3);
                String desc = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 4);
                String productName = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 5);
                String productId = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 6);
                int quantity = (int) EventPlugin.GetValNum();
                EventPlugin.GetParam(0, 7);
                final String extInfo = EventPlugin.GetValStr();

                LogSDK("price," + price + " playerId, " + playerId + " orderId, " + orderId + " productName, " + productName + " desc, " + desc
                        + " productId, " + productId + " num," + quantity + " extInfo," + extInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("pay_price", price + ".00");
                map.put("playerId", playerId);
                map.put("mchOrderNo", orderId);
                // subject and pay_product_name both carry the product name, and mchOrderNo carries
                // the game's order id.
                map.put("subject", productName);
                map.put("pay_product_des", desc);
                map.put("attach", extInfo);
                map.put("productId", productId);
                map.put("quantity", quantity);
                map.put("pay_product_name", productName);

                // On success, the single Dist_Pay_Success parameter is the extInfo string, not
                // orderId. Cancel and failure both fire Dist_Pay_Fail with no parameters, so the
                // game gets the same event for either.
                MSLDSDK.action(mainActivity, action, map, new MSLDPayCallback() {
                    @Override
                    public void onComplete() {
                        LogSDK("SDK_Pay onSuccess");
                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            public void run() {
                                int p_call = EventPlugin.NewCallToken();
                                EventPlugin.SetParamCount(p_call, 1);
                                EventPlugin.SetValStr(extInfo);
                                EventPlugin.SetParam(p_call, 0);
                                EventPlugin.TrigEvent("Dist_Pay_Success", p_call);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        LogSDK("SDK_Pay onCancel");
                        // Unlike success, the failure events fire at once from the callback
                        // instead of through an EventCall Runnable.
                        EventPlugin.TrigEvent("Dist_Pay_Fail", EventPlugin.NewCallToken());
                    }

                    @Override
                    public void onFail(int code, String errorDesc) {
                        LogSDK("SDK_Pay onFail code=" + code + " msg=" + errorDesc);
                        EventPlugin.TrigEvent("Dist_Pay_Fail", EventPlugin.NewCallToken());
                    }
                });
            }
        });


        /**
         * 注销
         */
        EventPlugin.RegHandler("SDK_Logout", new Runnable() {
            public void run() {
                LogSDK("SDK_Logout");

                // On success, Dist_Logout is fired directly, the same event as the SDK's own
                // logout notice. On failure the game hears nothing, and logout is skipped silently
                // when unsupported.
                if (!IsFunctionSupport("logout")) {
                    return;
                }

                String action = "";
                if (IsPublicAPK) {
                    action = "directAccount/logout";
                } else {
                    action = "channelProxy/logout";
                }
                MSLDSDK.action(mainActivity, action, null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        LogSDK("SDK_Logout onSuccess");
                        EventPlugin.TrigEvent("Dist_Logout", EventPlugin.NewCallToken());
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {
                        LogSDK("SDK_Logout onFail code=" + errorCode + " msg=" + errorDesc);
                    }
                });
            }
        });

        /**
         * 显示用户协议
         */
        EventPlugin.RegHandler("SDK_ShowUserAgreementWithForce", new Runnable() {
            @Override
            public void run() {
                LogSDK("SDK_ShowUserAgreementWithForce");

                // A second request while a page is pending is ignored with no event. The flag is
                // shared with the privacy handler, so either page blocks both.
                if (IsWebViewOpen) {
                    return;
                }

                // Set before the asynchronous call so that a repeat event arriving in the meantime
                // is rejected. Both callbacks clear it, so success and failure alike allow the
                // next request.
                IsWebViewOpen = true;
                MSLDSDK.action(mainActivity, "protocol/showUserProtocol", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        LogSDK("SDK_ShowUserAgreementWithForce onSuccess");
                        IsWebViewOpen = false;
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {
                        LogSDK("SDK_ShowUserAgreementWithForce onFail code=" + errorCode + " msg=" + errorDesc);
                        IsWebViewOpen = false;
                    }
                });
            }
        });

        /**
         * 显示隐私协议
         */
        EventPlugin.RegHandler("SDK_ShowPrivacyAgreementWithForce", new Runnable() {
            @Override
            public void run() {
                LogSDK("SDK_ShowPrivacyAgreementWithForce");

                // Same guard as the user agreement handler; this request is dropped while either
                // page is pending.
                if (IsWebViewOpen) {
                    return;
                }

                IsWebViewOpen = true;
                MSLDSDK.action(mainActivity, "protocol/showPrivateProtocol", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, @Nullable Object data) {
                        LogSDK("SDK_ShowPrivacyAgreementWithForce onSuccess");
                        IsWebViewOpen = false;
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, @Nullable Object data) {
                        LogSDK("SDK_ShowPrivacyAgreementWithForce onFail code=" + errorCode + " msg=" + errorDesc);
                        IsWebViewOpen = false;
                    }
                });
            }
        });

        /**
         * 用户中心
         */
        EventPlugin.RegHandler("SDK_ShowUserCenterUnify", new Runnable() {
            @Override
            public void run() {
                LogSDK("SDK_ShowUserCenterUnify");
                // An empty map is passed and no support check is made, unlike most handlers here;
                // both results are only logged.
                HashMap<String, Object> map = new HashMap<>();
                MSLDSDK.action(mainActivity, "account/userCenter", map, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        LogSDK("SDK_ShowUserCenterUnify onSuccess");
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {
                        LogSDK("SDK_ShowUserCenterUnify onFail code=" + errorCode + " msg=" + errorDesc);
                    }
                });
            }
        });

        /**
         * 系统实名认证
         */
        EventPlugin.RegHandler("SDK_ShowRealNameVerifyView", new Runnable() {
            @Override
            public void run() {
                LogSDK("SDK_ShowRealNameVerifyView");
                // Success fires Dist_ShowRealNameVerifyView_Success with no parameters. Failure
                // sends the numeric code as parameter 0 and the message as parameter 1 through a
                // deferred Runnable.
                if (!IsFunctionSupport("callCertification")) {
                    return;
                }

                String action = "";
                if (IsPublicAPK) {
                    action = "account/authentication";
                } else {
                    action = "channelProxy/callCertification";
                }

                MSLDSDK.action(mainActivity, action, null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, @Nullable Object data) {
                        LogSDK("SDK_ShowRealNameVerifyView onSuccess");
                        EventPlugin.TrigEvent("Dist_ShowRealNameVerifyView_Success", EventPlugin.NewCallToken());
                    }

                    @Override
                    public void onFail(int code, String msg, @Nullable Object data) {
                        LogSDK("SDK_ShowRealNameVerifyView onFail code=" + code + " msg=" + msg);

                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            public void run() {
                                int p_call = EventPlugin.NewCallToken();
                                EventPlugin.SetParamCount(p_call, 2);
                                EventPlugin.SetValNum(code);
                                EventPlugin.SetParam(p_call, 0);
                                EventPlugin.SetValStr(msg);
                                EventPlugin.SetParam(p_call, 1);
                                EventPlugin.TrigEvent("Dist_ShowRealNameVerifyView_Failed", p_call);
                            }
                        });
                    }
                });
            }
        });

        /**
         * 分享到微信
         */
        EventPlugin.RegHandler("SDK_SendWeixinMessage", new Runnable() {
            public void run() {
                // Inputs come from slot 0. Scene type 2 gives wechatSession and any other value
                // gives wechatTimeline; share type 1 gives share/webpage and any other value gives
                // share/image.
                EventPlugin.GetParam(0, 0);
                String userId = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 1);
                int weixinSceneType = (int) EventPlugin.GetValNum(); //2:会话 其他:朋友圈
                EventPlugin.GetParam(0, 2);
                int weixinShareType = (int) EventPlugin.GetValNum(); //0:分享图片 1:分享h5
                EventPlugin.GetParam(0, 3);
                String link = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 4);
                String title = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 5);
                String desc = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 6);
                String imagePath = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 7);
                boolean bNewSize = EventPlugin.GetValBool();
                EventPlugin.GetParam(0, 8);
                int newSize = (int) EventPlugin.GetValNum();

                HashMap<String, Object> map = new HashMap<>(2);

                String scene = weixinSceneType == 2 ? "wechatSession" : "wechatTimeline";

                String action = weixinShareType == 1 ? "share/webpage" : "share/image";

                // When bNewSize is set, the image is re-encoded with newSize used as the JPEG
                // quality, not as a dimension; otherwise the raw file bytes are used.
                byte[] image = bNewSize ? GetCompressPngBytesByPath(imagePath, newSize) : GetPngBytesByPath(imagePath);

                map.put("scene", scene);
                if (image != null) {
                    map.put("image", Base64.encodeToString(image, Base64.NO_WRAP));
                }
                map.put("link", link);
                map.put("title", title);
                map.put("description", desc);

                MSLDSDK.action(mainActivity, action, map, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, @Nullable Object data) {
                        LogSDK("SDK_SendWeixinMessage onSuccess");
                        // Success sends the text 0 and failure sends the error code as text, each
                        // as the single parameter of Dist_Share; both are deferred through
                        // EventCall.
                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            public void run() {
                                int p_call = EventPlugin.NewCallToken();
                                EventPlugin.SetParamCount(p_call, 1);
                                EventPlugin.SetValStr("0");
                                EventPlugin.SetParam(p_call, 0);
                                Log.d(LOG_TAG, "sendWeixinMessage onSucceed");
                                EventPlugin.TrigEvent("Dist_Share", p_call);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg, @Nullable Object data) {
                        LogSDK("SDK_SendWeixinMessage onFail code=" + code + " msg=" + msg);
                        final String flag = "" + code;
                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            public void run() {
                                int p_call = EventPlugin.NewCallToken();
                                EventPlugin.SetParamCount(p_call, 1);
                                EventPlugin.SetValStr(flag);
                                EventPlugin.SetParam(p_call, 0);
                                Log.d(LOG_TAG, "sendWeixinMessage onFailed=" + flag);
                                EventPlugin.TrigEvent("Dist_Share", p_call);
                            }
                        });
                    }
                });
            }
        });

        /**
         * qq分享
         */
        EventPlugin.RegHandler("SDK_SendQQMessage", new Runnable() {
            public void run() {
                EventPlugin.GetParam(0, 0);
                String userId = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 1);
                // Scene type 0 maps to the qqFriend scene string and any other value to qqQzone;
                // share type 1 selects share/webpage, anything else share/image.
                int qqSceneType = (int) EventPlugin.GetValNum();   //0:分享给QQ好友 其他:分享到QQ空间
                EventPlugin.GetParam(0, 2);
                int qqShareType = (int) EventPlugin.GetValNum();   //1:分享h5 其他:分享图片
                EventPlugin.GetParam(0, 3);
                String link = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 4);
                String title = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 5);
                String summary = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 6);
                String imagePath = EventPlugin.GetValStr();          //图片位置
                EventPlugin.GetParam(0, 7);
                boolean bNewSize = EventPlugin.GetValBool();         //是否压缩
                EventPlugin.GetParam(0, 8);
                int newSize = (int) EventPlugin.GetValNum();

                HashMap<String, Object> map = new HashMap<>();

                String scene = qqSceneType == 0 ? "qqFriend" : "qqQzone";

                String action = qqShareType == 1 ? "share/webpage" : "share/image";

                byte[] image = bNewSize ? GetCompressPngBytesByPath(imagePath, newSize) : GetPngBytesByPath(imagePath);

                map.put("scene", scene);
                if (image != null) {
                    map.put("image", Base64.encodeToString(image, Base64.NO_WRAP));
                }
                map.put("link", link);
                map.put("title", title);
                map.put("description", summary);

                MSLDSDK.action(mainActivity, action, map, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, @Nullable Object data) {
                        // Uses the same Dist_Share convention as WeChat sharing: the text 0 for
                        // success and the code as text for failure.
                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            public void run() {
                                int p_call = EventPlugin.NewCallToken();
                                EventPlugin.SetParamCount(p_call, 1);
                                EventPlugin.SetValStr("0");
                                EventPlugin.SetParam(p_call, 0);
                                LogSDK("sendQQShareMessage onSucceed");
                                EventPlugin.TrigEvent("Dist_Share", p_call);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg, @Nullable Object data) {
                        final String flag = "" + code;
                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            public void run() {
                                int p_call = EventPlugin.NewCallToken();
                                EventPlugin.SetParamCount(p_call, 1);
                                EventPlugin.SetValStr(flag);
                                EventPlugin.SetParam(p_call, 0);
                                LogSDK("sendQQShareMessage onFailed=" + flag);
                                EventPlugin.TrigEvent("Dist_Share", p_call);
                            }
                        });
                    }
                });
            }
        });


        /*
         * 获取渠道号
         */
        EventPlugin.RegHandler("SDK_GetNewChannel", new Runnable() {
            public void run() {
                // Answers synchronously by writing one string into slot 1 inside the handler
                // itself, instead of deferring through EventCall.
                final String channel = GetChannelId();
                EventPlugin.SetParamCount(1, 1);
                EventPlugin.SetValStr(channel);
                EventPlugin.SetParam(1, 0);
            }
        });


        /**
         * 获取SDK名称
         */
        EventPlugin.RegHandler("Get_SDK_Name", new Runnable() {
            public void run() {
                // Returns the fixed SDK name as the single slot 1 value, written synchronously.
                EventPlugin.SetParamCount(1, 1);
                EventPlugin.SetValStr("pangu");
                EventPlugin.SetParam(1, 0);
            }
        });


        /*
         * 上传DLog数据
         */
        EventPlugin.RegHandler("SDK_SetExtraBundle", new Runnable() {
            @Override
            public void run() {
                // Nine slot 0 inputs map one-to-one onto UploadDlog's parameters. dataType arrives
                // as a number and is truncated to int before the mapping in UploadDlog.
                EventPlugin.GetParam(0, 0);
                String roleId = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 1);
                String roleName = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 2);
                String roleLevel = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 3);
                String serverId = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 4);
                String serverName = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 5);
                String pointBalance = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 6);
                String pointVip = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 7);
                String guildName = EventPlugin.GetValStr();
                EventPlugin.GetParam(0, 8);
                int dataType = (int) EventPlugin.GetValNum();
                UploadDlog(roleId, roleName, roleLevel, serverId, serverName, pointBalance, pointVip, guildName, dataType);
            }
        });


        /**
         * 退出游戏
         */
        EventPlugin.RegHandler("SDK_GameExit", new Runnable() {
            @Override
            public void run() {
                LogSDK("SDK_GameExit");

                // When exit is unsupported, and always for public packages, the game gets
                // SDKGame_Exit at once and handles the exit itself. Only channel packages hand the
                // exit flow to the channel.
                if (!IsFunctionSupport("exit")) {
                    EventPlugin.TrigEvent("SDKGame_Exit", EventPlugin.NewCallToken());
                    return;
                }

                //公共包直接通知游戏退出，渠道版走渠道的退出流程
                if (IsPublicAPK) {
                    EventPlugin.TrigEvent("SDKGame_Exit", EventPlugin.NewCallToken());
                    return;
                }

                MSLDSDK.action(mainActivity, "channelProxy/exit", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // On success the activity is finished unless it is already finishing, then
                        // the process is killed and System.exit is called, so nothing after this
                        // runs. A failure leaves the game running with no event.
                        if (!IDSSDK.mainActivity.isFinishing()) {
                            IDSSDK.mainActivity.finish();
                        }
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                        System.exit(0);
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {
                    }
                });
            }
        });


        /*
         * 功能是否支持
         */
        EventPlugin.RegHandler("SDK_IsFuncSupport", new Runnable() {
            public void run() {
                EventPlugin.GetParam(0, 0);
                String paramName = EventPlugin.GetValStr();     //参数
                // The support check runs now, but the boolean is written to slot 1 only when the
                // EventCall Runnable runs.
                final boolean isFuncSupport = IsFunctionSupport(paramName);
                EventPlugin.RegHandler(EventCall, new Runnable() {
                    public void run() {
                        EventPlugin.SetParamCount(1, 1);
                        EventPlugin.SetValBool(isFuncSupport);
                        EventPlugin.SetParam(1, 0);
                    }
                });
            }
        });

        /*
         * 是否显示分享
         */
        EventPlugin.RegHandler("SDK_IsShowShare", new Runnable() {
            public void run() {
                // Reports sharing as available only for public packages, which is exactly the
                // value SDK_IsPublic returns.
                final boolean isOpen = IsPublicAPK;
                EventPlugin.RegHandler(EventCall, new Runnable() {
                    public void run() {
                        EventPlugin.SetParamCount(1, 1);
                        EventPlugin.SetValBool(isOpen);
                        EventPlugin.SetParam(1, 0);
                    }
                });
            }
        });

        /*
         * 是否是公共包
         */
        EventPlugin.RegHandler("SDK_IsPublic", new Runnable() {
            public void run() {
                final boolean isPublic = IsPublicAPK;
                EventPlugin.RegHandler(EventCall, new Runnable() {
                    public void run() {
                        EventPlugin.SetParamCount(1, 1);
                        EventPlugin.SetValBool(isPublic);
                        EventPlugin.SetParam(1, 0);
                    }
                });
            }
        });

        /**
         * 主动获取用户的实名认证判断信息，防沉迷数据
         */
        EventPlugin.RegHandler("SDK_GetPolicyInfo", new Runnable() {
            @Override
            public void run() {
                // Starts the certification query and then, without waiting for it,
                // policy/checkTime. The checkTime result is what gets written to slot 1.
                if (!IsFunctionSupport("getCertification")) {
                    return;
                }

                String action = "";
                if (IsPublicAPK) {
                    action = "directAccount/realNameInfo";
                } else {
                    action = "channelProxy/getCertification";
                }

                MSLDSDK.action(mainActivity, action, null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        HashMap<String, Object> map = (HashMap<String, Object>) data;
                        int nRealNameStatus = (int) map.get("realNameStatus");//实名
                        String msg = (String) map.get("msg");
                        int age = (int) map.get("age");
                        switch (nRealNameStatus) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {

                    }
                });


                MSLDSDK.action(mainActivity, "policy/checkTime", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, @Nullable Object data) {
                        HashMap<String, Object> map = (HashMap<String, Object>) data;
                        // The map must hold remainderPlayTime as a Long and limitStatus and
                        // describe as Strings for these casts.
                        final long remainderPlayTime = (long) map.get("remainderPlayTime");//剩余时长
                        final String p_status = (String) map.get("limitStatus");     //限制状态
                        final String p_describe = (String) map.get("describe");

                        LogSDK("剩余时长：" + remainderPlayTime + ",强弱限制：" + p_status + ",限制原因:" + p_describe);

                        // Converted to double before capture, so a remainderPlayTime of 3600 is
                        // written as 3600.0 in parameter 0, with status and reason in parameters 1
                        // and 2.
                        final double p_time = remainderPlayTime;
                        EventPlugin.RegHandler(EventCall, new Runnable() {
                            public void run() {
                                EventPlugin.SetParamCount(1, 3);
                                EventPlugin.SetValNum(p_time);                 //剩余时长
                                EventPlugin.SetParam(1, 0);
                                EventPlugin.SetValStr(p_status);               //限制状态
                                EventPlugin.SetParam(1, 1);
                                EventPlugin.SetValStr(p_describe);               //限制原因
                                EventPlugin.SetParam(1, 2);
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, @Nullable Object data) {

                    }
                });
            }
        });


        EventPlugin.RegHandler("SDK_Ad_Purchase", new Runnable() {
            @Override
            public void run() {
                EventPlugin.GetParam(0, 0);
                // The price is narrowed to float. The purchase report uses the cached player id,
                // which is empty before any login succeeds, and it is sent synchronously with no
                // result returned to the game.
                float price = (float) EventPlugin.GetValNum();

                HashMap<String, Object> purMap = new HashMap<>();
                purMap.put("playerId", CacheSDKPlayerId);
                purMap.put("amount", price);
                MSLDSDK.syncAction(mainActivity, "advertisement/purchase", purMap);
            }
        });


        EventPlugin.RegHandler("SDK_DeleteAccount", new Runnable() {
            @Override
            public void run() {
                // Opens the deleteAccount/show page without a support check. Success and failure
                // each fire their own parameterless event.
                MSLDSDK.action(IDSSDK.mainActivity, "deleteAccount/show", null, new MSLDCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        LogSDK("注销账号成功");
                        EventPlugin.TrigEvent("SDK_DeleteAccount_Success", EventPlugin.NewCallToken());
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc, Object data) {
                        LogSDK("注销账号失败: " + errorDesc);
                        EventPlugin.TrigEvent("SDK_DeleteAccount_Failed", EventPlugin.NewCallToken());
                    }
                });
            }
        });


        EventPlugin.RegHandler("Show_Fit_Age_Dialog", new Runnable() {
            @Override
            public void run() {
                // Called with a null callback, so the game gets no result or event from this
                // dialog.
                MSLDSDK.action(mainActivity, "initGreenChannel/protocol/showAgeTips", null, null);
            }
        });

    }


}
