/*
 * Connects the host SDK router to the YSDK channel library through one lazily created instance
 * that receives lifecycle calls and serves login, payment and logout requests, answering each
 * through an SDKRouterCallBack. Login runs in stages: login() stores the callback and starts YSDK,
 * the user listener copies account tokens into fields and posts them to the server, and
 * OnRelationNotify finally answers the callback. Payments send an amount or product parameters
 * plus the app icon as JPEG bytes, then map the YSDK result to success, fail or cancel codes.
 * Anti-addiction notices appear one at a time. onCreate must run first, since it installs the
 * listeners.
 */
package com.ms.sdk.plugin.channel.ysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.channel.MsChannelProvider;
import com.ms.sdk.plugin.channel.product.ProductResponse;
import com.ms.sdk.utils.StringUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private. Almost all state lives in the single instance. isLogin and
 * mAntiAddictExecuteState are the exceptions: they are static and shared by every caller.
 */
class MsYsdkLogic {
    private static final String TAG = "MS-SDK:" + MsYsdkLogic.class.getSimpleName();
    private static final int YSDK_REQUEST_PERMISSION_CODE = 30001;
    /**
     * Set only in onCreate. noticeYsdkLoginUpdate hands it to MsRequest.post, and showToastTips
     * does nothing while it is still null.
     */
    private Activity activity;
    private static MsYsdkLogic instance = null;
    private Handler mainHandler;
    private static final String SDK_VERSION = "1.7.10";

    /**
     * Sent as the zone to recharge and buyGoods, and as zoneid in getPaymentParam. Nothing in this
     * class ever changes it.
     */
    private String zoneId = "1";
    /**
     * initChannelParam overwrites it from the channel parameter JSON, and parseLoginType
     * overwrites it per request from a query parameter. Any value other than "0", "1" or "2"
     * reaches the dialog branch of login.
     */
    private String loginViewType = "3";//自动登录："0"，微信："1"，手Q："2"，其他：登录选择框
    /**
     * initChannelParam replaces it with the router's channel identifier. It is sent as loginType
     * in every account JSON. pay() switches to product purchase when it contains "CASUAL".
     */
    private String channelIdentifier = "YSDK";
    /**
     * Static and volatile. It is set true when a stored or fresh login record is accepted, and
     * cleared by login errors, logout and onDestroy. The default login branch reads it straight
     * after autoLogin to decide whether the selection dialog is needed.
     */
    private static volatile boolean isLogin = false;
    /**
     * Holds the pending login request. Both OnRelationNotify and loginLedouSdkError set it to null
     * after one call, so each login request is answered at most once.
     */
    private SDKRouterCallBack loginCallBack;
    /**
     * Order number of the latest pay call. It is passed to YSDK as the order id, and each result
     * returns the one its call passed.
     */
    private String orderId;
    private Dialog loginDialog;
    /**
     * Account details from the last accepted login, written by OnLoginNotify and autoLogin.
     * OnRelationNotify reads openid, openkey and platform to build the success JSON. For QQ,
     * pay_token is the pay token; for WX it holds the access token.
     */
    private String openid;
    private String openkey;
    private String pfkey;
    private String pf;
    private String pay_token;
    private String platform;
    private String refreshToken;

    private MsYsdkLogic() {
        MSLog.i(TAG, "channelSDK_ysdk_version ==> " + SDK_VERSION);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    static MsYsdkLogic getInstance() {
        if (instance == null) {
            instance = new MsYsdkLogic();
        }
        return instance;
    }


    /**
     * Stores the activity and initialises YSDK. It then hands YSDK the launch intent, and only
     * after that registers the user, crash and anti-addiction listeners. Any exception is logged
     * and swallowed, so the host activity keeps starting even if YSDK fails here.
     */
    void onCreate(Activity activity) {
        try {
            this.activity = activity;
            YSDKApi.onCreate(activity);
            YSDKApi.handleIntent(activity.getIntent());
            YSDKApi.setUserListener(mYsdkUserListener);
            YSDKApi.setBuglyListener(mYsdkBuglyListener);
            YSDKApi.setAntiAddictListener(antiAddictListener);
        } catch (Exception e) {
            MSLog.i(TAG, "YSDKApi.onCreate  error");
        }
    }


    // 注册 用户登陆回调
    private UserListener mYsdkUserListener = new UserListener() {

        // Maps the YSDK login flag to an outcome. Most failure flags clear isLogin and fail the
        // pending login with the code and message shown. Flag 3105 logs out of both YSDK and the
        // host provider. Flag 3103 is only logged and answers nothing. Any unlisted flag fails
        // with -14003. Flag 0 is the success path.
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            MSLog.i(TAG, "OnLoginNotify called the ret:" + ret.toString());
            switch (ret.flag) {
                case 1001:
                case 2002:
                    isLogin = false;
                    loginLedouSdkError(-13001, "用户取消授权，请重试");
                    break;
                case 1004:
                    isLogin = false;
                    loginLedouSdkError(-12002, "手机未安装手Q，请安装后重试");
                    break;
                case 1005:
                    isLogin = false;
                    loginLedouSdkError(-12002, "手机手Q版本太低，请升级后重试");
                    break;
                case 2000:
                    isLogin = false;
                    loginLedouSdkError(-12002, "手机未安装微信，请安装后重试");
                    break;
                case 2001:
                    isLogin = false;
                    loginLedouSdkError(-12002, "手机微信版本太低，请升级后重试");
                    break;
                // Flags 3100 and 3101 fail the login but leave isLogin unchanged, unlike the other
                // failure cases.
                case 3100:
                    loginLedouSdkError(-14003, "您尚未登录或者之前的登录已过期，请重试");
                    break;
                case 3103:
                    MSLog.i(TAG, "您的账号没有进行实名认证，请实名认证后重试");
                    break;
                case 3105:
                    MSLog.i(TAG, "Login_User_Logout");
                    YSDKApi.logout();
                    MsChannelProvider.logout();
                    break;
                case 3101:
                    loginLedouSdkError(-14003, "您的账号没有进行实名认证，请实名认证后重试");
                    break;
                case 1003:
                    isLogin = false;
                    loginLedouSdkError(-11001, "QQ登录异常，请重试");
                    break;
                case 1002:
                    isLogin = false;
                    loginLedouSdkError(-13003, "QQ登录失败，请重试");
                    break;
                case 2004:
                    isLogin = false;
                    loginLedouSdkError(-14003, "微信登录失败，请重试");
                    break;
                case 2003:
                    isLogin = false;
                    loginLedouSdkError(-13001, "用户拒绝了授权，请重试");
                    break;
                // On success, isLogin is set first, then ret is refilled from YSDK's stored
                // record. A non-zero ret.ret on that record fails the login with -13003 and logs
                // out of YSDK before any token is stored.
                case 0:
                    isLogin = true;
                    YSDKApi.getLoginRecord(ret);
                    if (ret.ret != 0) {
                        Log.d(TAG, "UserLogin error!!!");
                        loginLedouSdkError(-13003, "Ysdk Account Login Failed");
                        YSDKApi.logout();
                        return;
                    }
                    // This JSON is what gets posted to the server. The caller is not answered
                    // here; loginCallBack is answered later in OnRelationNotify, using the fields
                    // stored below.
                    JSONObject res = new JSONObject();
                    try {
                        res.put("openid", ret.open_id);
                        res.put("pf", ret.pf);
                        res.put("pfkey", ret.pf_key);
                        res.put("loginType", channelIdentifier);
                        // Platform 1 stores the QQ tokens and queries QQ user info; platform 2
                        // does the same for WX. In each branch isLogin is cleared once the tokens
                        // are copied, and openkey in the JSON is the pay token for QQ but the
                        // access token for WX.
                        if (ret.platform == 1 && isLogin) {
                            res.put("loginFlag", "QQ");
                            res.put("openkey", ret.getPayToken());
                            isLogin = false;
                            platform = "QQ";
                            openid = ret.open_id;
                            openkey = ret.getAccessToken();
                            refreshToken = ret.getRefreshToken();
                            pfkey = ret.pf_key;
                            pf = ret.pf;
                            pay_token = ret.getPayToken();

                            YSDKApi.queryUserInfo(ePlatform.QQ);
                        } else if (ret.platform == 2 && isLogin) {
                            res.put("loginFlag", "WX");
                            res.put("openkey", ret.getAccessToken());
                            isLogin = false;
                            platform = "WX";
                            openid = ret.open_id;
                            openkey = ret.getAccessToken();
                            refreshToken = ret.getRefreshToken();
                            pfkey = ret.pf_key;
                            pf = ret.pf;
                            pay_token = ret.getAccessToken();

                            YSDKApi.queryUserInfo(ePlatform.WX);
                        }
                        // The post happens even when the platform matched neither branch. In that
                        // case the JSON carries only openid, pf, pfkey and loginType, with no
                        // loginFlag or openkey.
                        noticeYsdkLoginUpdate(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    loginLedouSdkError(-14003, "登陆失败");

            }
        }

        // Only flag 3302 keeps the current session. Every other flag, including 3303 and 3301,
        // logs out of YSDK. None of these branches answers loginCallBack.
        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            MSLog.i(TAG, "OnWakeupNotify--" + ret.flag + ret.msg);
            if (3302 == ret.flag) {
                MSLog.i(TAG, "用拉起的账号登录，登录结果在OnLoginNotify()中回调");
            } else if (ret.flag == 3303) {
                MSLog.i(TAG, "diff account");
                YSDKApi.logout();
            } else if (ret.flag == 3301) {
                MSLog.i(TAG, "need login");
                YSDKApi.logout();
            } else {
                MSLog.i(TAG, "logout");
                YSDKApi.logout();
            }
        }

        // Final step of a successful login. It builds the account JSON from the stored fields,
        // closes the selection dialog, answers and clears loginCallBack, and starts the
        // anti-addiction game timer. The contents of the relation result are not read. With no
        // pending login, only the dialog and timer steps take effect.
        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            MSLog.i(TAG, "OnRelationNotify");
            JSONObject accountJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("openid", openid);
                dataJson.put("openkey", openkey);
                dataJson.put("loginFlag", platform);

                accountJson.put("loginType", channelIdentifier);
                accountJson.put("custom", dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (loginDialog != null) {
                loginDialog.dismiss();
                loginDialog = null;
            }
            if (loginCallBack != null) {
                loginCallBack.onSuccess("login success", accountJson);
                loginCallBack = null;
            }
            YSDKApi.setAntiAddictGameStart();
        }
    };

    /**
     * Adds no extra data to crash reports: it returns an empty byte array and a null message.
     */
    private BuglyListener mYsdkBuglyListener = new BuglyListener() {
        @Override
        public byte[] OnCrashExtDataNotify() {
            return new byte[0];
        }

        @Override
        public String OnCrashExtMessageNotify() {
            return null;
        }
    };

    //********************************腾讯防沉迷*********************************

    private AntiAddictListener antiAddictListener = new AntiAddictListener() {
        // Login-limit and time-limit notices both go through the same handler, so they are treated
        // identically.
        @Override
        public void onLoginLimitNotify(AntiAddictRet ret) {
            handlerAntiResult(ret);
        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet ret) {
            handlerAntiResult(ret);
        }
    };
    /**
     * Creates one Handler on the main looper on first use. All posted Runnables then run on the UI
     * thread, in the order they were posted.
     */
    private Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Reads the channel parameter string and the channel identifier synchronously from the router.
     * If the string is not JSON or lacks loginViewType, the JSONException is logged and the
     * previous loginViewType is kept.
     */
    private void initChannelParam() {
        String channelParam = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getChannelSdkParam", new HashMap<String, Object>());
        //将当前渠道的标识符保存到本地
        channelIdentifier = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getChannelIdentifier", new HashMap<String, Object>());
        try {
            loginViewType = new JSONObject(channelParam).getString("loginViewType");
        } catch (JSONException e) {
            e.printStackTrace();
            MSLog.i(TAG, "ysdk init channel param error");
        }
        MSLog.i(TAG, "channelParam:" + channelParam);
    }

    /**
     * Runs initChannelParam on the main thread. The callback is always answered from the posted
     * Runnable, after initSDK has returned: success, or -12001 if anything throws.
     */
    void initSDK(final SDKRouterCallBack callBack) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    initChannelParam();
                    callBack.onSuccess("yingyongbao channel sdk init success", null);
                } catch (Exception e) {
                    MSLog.i(TAG, "initSDK:" + e.getMessage());
                    callBack.onFail(-12001, "yingyongbao channel sdk init fail", null);
                }
            }
        });
    }

    /**
     * A non-empty channelLoginType query parameter replaces loginViewType. Because the field is
     * never restored, the override also applies to later logins. Any exception, for example from a
     * null uri, is only logged.
     */
    private void parseLoginType(final Uri uri) {
        try {
            String channelLoginType = StringUtils.getVaildString(uri.getQueryParameter("channelLoginType"));
            if (!TextUtils.isEmpty(channelLoginType)) {
                loginViewType = channelLoginType;
            }
            MSLog.i(TAG, " --loginViewType- " + loginViewType);

        } catch (Exception e) {
            MSLog.i(TAG, " --- " + e.getMessage());
        }
    }

    /**
     * The callback is stored before anything else, so failures raised inside the Runnable or by
     * the YSDK listeners can reach it. The view type is read on the main thread when the Runnable
     * runs, after parseLoginType has updated it.
     */
    void login(final Context context, Uri uri, SDKRouterCallBack callBack) {
        loginCallBack = callBack;

        parseLoginType(uri);
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "isLogin-->" + isLogin + "登录框");
                // "1" starts a WX login and "2" a QQ login directly. Their results arrive later in
                // OnLoginNotify.
                switch (loginViewType) {
                    case "1":
                        Log.d(TAG, "wx login");
                        YSDKApi.login(ePlatform.WX);
                        break;
                    case "2":
                        Log.d(TAG, "qq login");
                        YSDKApi.login(ePlatform.QQ);
                        break;
                    // Auto-login only. If autoLogin finds no usable record, isLogin stays false
                    // and the request fails at once with -13001.
                    case "0":
                        autoLogin();
                        if (!isLogin) {
                            loginLedouSdkError(-13001, "自动登入失败！");
                        }
                        break;

                    // Any other value tries autoLogin first and shows the bottom selection dialog
                    // only if isLogin is still false. Example: loginViewType "3" with no stored
                    // record leaves isLogin false, so the dialog appears.
                    default:
                        autoLogin();
                        if (isLogin) {
                            break;
                        }
                        // The style, layout and view ids are looked up by name in the host
                        // package, so those resources must exist there.
                        int styleByName = ResourseId.getStyleByName(context.getPackageName(), "LoginDialog");
                        loginDialog = new Dialog(context, styleByName);
                        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View view = LayoutInflater.from(context).inflate(ResourseId.getLayoutId(context.getPackageName(), "lingdo_dialog_login"), null);
                        loginDialog.setContentView(view);
                        Window window = loginDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                        // 设置点击屏幕外是否消失
                        loginDialog.setCancelable(false);
                        // The user cannot cancel the dialog. It closes only through
                        // loginLedouSdkError or OnRelationNotify.
                        loginDialog.show();
                        LinearLayout ll_qq_login = view.findViewById(ResourseId.getId(context.getPackageName(), "ll_qq_login"));
                        LinearLayout ll_wechat_login = view.findViewById(ResourseId.getId(context.getPackageName(), "ll_wechat_login"));
                        // A tap only starts the YSDK login on that platform. The dialog stays up
                        // until the login result is handled.
                        ll_qq_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "qq login--");
                                YSDKApi.login(ePlatform.QQ);
                            }
                        });

                        ll_wechat_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "weChat login--");
                                YSDKApi.login(ePlatform.WX);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Fills ret from YSDK's stored record, allowing free login, and uses the return value as the
     * platform: 1 means QQ, 2 means WX. A non-zero ret.ret logs out and clears isLogin but does
     * not answer loginCallBack; reporting that failure is left to the caller in login.
     */
    private void autoLogin() {
        MSLog.i(TAG, "autoLogin   isLogin:" + isLogin);
        UserLoginRet ret = new UserLoginRet();
        int loginPlatform = YSDKApi.getLoginRecordWithFreeLogin(ret);
        MSLog.i(TAG, "autoLogin--->" + ret.toString());

        if (ret.ret != 0) {
            MSLog.i(TAG, "UserLogin error!!!");
            YSDKApi.logout();
            isLogin = false;
            return;
        }

        // For any platform value other than 1 or 2, neither branch runs and isLogin keeps its
        // earlier value. An empty JSON is still posted below.
        JSONObject res = new JSONObject();
        if (loginPlatform == 1) {
            MSLog.i(TAG, "autoLogin--->QQLogin");
            try {
                // Tokens are stored before queryUserInfo so that OnRelationNotify can build its
                // JSON from them. Unlike OnLoginNotify, this path leaves isLogin true and does not
                // update refreshToken.
                isLogin = true;
                platform = "QQ";
                openid = ret.open_id;
                openkey = ret.getAccessToken();
                pfkey = ret.pf_key;
                pf = ret.pf;
                pay_token = ret.getPayToken();

                res.put("openid", ret.open_id);
                res.put("pf", ret.pf);
                res.put("pfkey", ret.pf_key);
                res.put("loginType", channelIdentifier);
                res.put("loginFlag", "QQ");
                res.put("openkey", ret.getPayToken());
                YSDKApi.queryUserInfo(ePlatform.QQ);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "qq 登入失败-->" + e.toString());
                loginLedouSdkError(-13001, "登入失败！");
            }
        } else if (loginPlatform == 2) {
            MSLog.i(TAG, "autoLogin--->WeChatLogin");
            try {
                isLogin = true;
                platform = "WX";
                openid = ret.open_id;
                openkey = ret.getAccessToken();
                pfkey = ret.pf_key;
                pf = ret.pf;
                pay_token = ret.getAccessToken();

                res.put("openid", ret.open_id);
                res.put("pf", ret.pf);
                res.put("pfkey", ret.pf_key);
                res.put("loginType", channelIdentifier);
                res.put("loginFlag", "WX");
                res.put("openkey", ret.getAccessToken());
                YSDKApi.queryUserInfo(ePlatform.WX);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "微信 登入失败-->" + e.toString());
                loginLedouSdkError(-13001, "登入失败");
            }
        }
        noticeYsdkLoginUpdate(res);
    }

    /**
     * Posts the login JSON to a fixed path appended directly to the host returned by the router.
     * The callback is null, so the server's response is ignored.
     */
    private void noticeYsdkLoginUpdate(JSONObject data) {
        String msHost = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);

        String url = msHost + "/ms-payment/sdk_/order-api/noticeYsdkLoginUpdate";

        MsRequest.post(activity, url, data.toString(), null);
    }


    /**
     * get openId,loginType
     */
    void getPaymentParam(final Context context, Uri uri, SDKRouterCallBack callBack) {
        // Builds payment parameters from YSDK's current login record and answers synchronously on
        // the calling thread. Platform 1 adds the QQ flag with the pay token as openkey. Platform
        // 2 adds the WX flag with the access token. Platform 7 marks a guest and adds no openkey.
        // zoneid is always added last. Any exception fails with -11001 and returns the partly
        // filled JSON.
        JSONObject jsonObj = new JSONObject();
        try {
            UserLoginRet ret = new UserLoginRet();
            int loginPlatform = YSDKApi.getLoginRecord(ret);

            jsonObj.put("openid", ret.open_id);
            jsonObj.put("pf", ret.pf);
            jsonObj.put("pfkey", ret.pf_key);
            jsonObj.put("loginType", channelIdentifier);


            if (loginPlatform == 1) {
                jsonObj.put("loginFlag", "QQ");
                jsonObj.put("openkey", ret.getPayToken());
                jsonObj.put("ysdkUserType", "qq");

            } else if (loginPlatform == 2) {
                jsonObj.put("loginFlag", "WX");
                jsonObj.put("openkey", ret.getAccessToken());
                jsonObj.put("ysdkUserType", "wx");

            } else if (loginPlatform == 7) {

                jsonObj.put("ysdkUserType", "guest");
            }

            jsonObj.put("zoneid", zoneId);
            callBack.onSuccess(channelIdentifier, jsonObj);

        } catch (Exception e) {
            callBack.onFail(-11001, channelIdentifier, jsonObj);
        }
    }

    void pay(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // Channels whose identifier contains "CASUAL" buy through buyGoods with url_params. All
        // other channels recharge with an amount computed from the price.
        if (channelIdentifier.contains("CASUAL")) {
            payByProduct(context, uri, callBack);
        }else{
            payByPrice(context, uri, callBack);
        }

    }

    /**
     * The context must be an Activity because it is cast inside the Runnable. The YSDK listener
     * answers this call's callback with this call's order number.
     */
    void payByPrice(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                final Activity act = (Activity) context;
                float price;
                int gameCurrencyRate;
                // The price comes from the productResponseList amount when that parameter is
                // present, otherwise from pay_price. Any parse failure, such as a missing
                // gameCurrencyRate, fails the payment before YSDK is called.
                String productResList = uri.getQueryParameter("productResponseList");
                try {
                    if (productResList == null) {
                        price = Float.parseFloat(StringUtils.getVaildString(uri.getQueryParameter("pay_price")));
                    } else {
                        ProductResponse productRes = ProductResponse.createFromString(productResList);
                        String productResp = productRes.getAmount().toString();
                        price = Float.parseFloat(productResp);
                    }
                    orderId = StringUtils.getVaildString(uri.getQueryParameter("orderNo"));
                    gameCurrencyRate = Integer.parseInt(StringUtils.getVaildString(uri.getQueryParameter("gameCurrencyRate")));
                } catch (Exception e) {
                    payLedouSdkError(callBack, orderId);
                    return;
                }

                //订单号作为充值单号传入
                final String id = orderId;
                // Zero and negative prices are refused. The amount is price times rate, truncated
                // to an int. Example: 6.0 at rate 10 sends "60"; 0.99 at rate 10 gives about 9.9,
                // which is sent as "9".
                if (price > 0) {
                    int amount = (int) (price * gameCurrencyRate);

                    MSLog.i(TAG, "price:" + amount);
                    try {
                        // The app icon is turned into JPEG bytes on the main thread and passed to
                        // recharge. The log records how long that conversion took.
                        Drawable applicationIcon = act.getPackageManager().getApplicationIcon(act.getPackageName());
                        long beginTime = System.currentTimeMillis();
                        byte[] bytes = drawable2byte(applicationIcon);
                        long endTime = System.currentTimeMillis();
                        MSLog.i(TAG, "bTIMe:" + beginTime + " cTime:" + endTime + " 耗时：" + (endTime - beginTime));
                        YSDKApi.recharge(zoneId, String.valueOf(amount), false, bytes, id, new PayListener() {
                            @Override
                            public void OnPayNotify(PayRet ret) {
                                MSLog.i(TAG, ret.toString());
                                if (ret.ret == 0) {
                                    switch (ret.payState) {
                                        case 0:
                                            //充值成功
                                            payLedouSdkSuccess(callBack, id);
                                            break;
                                        case 2:
                                            //充值失败
                                            MSLog.i(TAG, ret.toString());
                                            payLedouSdkError(callBack, id);
                                            break;
                                        case 1:
                                            //充值取消
                                            MSLog.i(TAG, ret.toString());
                                            payLedouSdkCancel(callBack, id);
                                            break;
                                        case -1:
                                            //充值取消
                                            MSLog.i(TAG, ret.toString());
                                            payLedouSdkCancel(callBack, id);
                                            break;
                                    }
                                } else {
                                    switch (ret.flag) {
                                        case 3100:
                                            MSLog.i(TAG, ret.toString());
                                            payLedouSdkError(callBack, id);
                                            YSDKApi.logout();
                                            break;
                                        case 4002:
                                            //充值失败
                                            MSLog.i(TAG, ret.toString());
                                            payLedouSdkError(callBack, id);
                                            break;
                                        case 4001:
                                            //充值取消
                                            MSLog.i(TAG, ret.toString());
                                            payLedouSdkCancel(callBack, id);
                                            break;
                                        default:
                                            MSLog.i(TAG, ret.toString());
                                            payLedouSdkError(callBack, id);
                                            break;

                                    }
                                }
                            }
                        });
                    } catch (PackageManager.NameNotFoundException e) {
                        payLedouSdkError(callBack, orderId);
                        e.printStackTrace();
                    }

                } else {
                    MSLog.i(TAG, "人家才不会倒贴呢！！");
                    payLedouSdkError(callBack, orderId);
                }

            }

        });

    }

    /**
     * Same flow as payByPrice, but the url_params query parameter goes to buyGoods unchanged in
     * place of an amount. The mapping of the pay result is identical.
     */
    void payByProduct(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                final Activity act = (Activity) context;
                String url_params;
                try {
                    // An exception while reading the query parameters fails the payment before any
                    // YSDK call.
                    orderId = StringUtils.getVaildString(uri.getQueryParameter("orderNo"));
                    url_params = StringUtils.getVaildString(uri.getQueryParameter("url_params"));
                } catch (Exception e) {
                    payLedouSdkError(callBack, orderId);
                    return;
                }

                //订单号作为充值单号传入
                final String id = orderId;
                try {
                    Drawable applicationIcon = act.getPackageManager().getApplicationIcon(act.getPackageName());
                    long beginTime = System.currentTimeMillis();
                    byte[] bytes = drawable2byte(applicationIcon);
                    long endTime = System.currentTimeMillis();
                    MSLog.i(TAG, "bTIMe:" + beginTime + " cTime:" + endTime + " 耗时：" + (endTime - beginTime));
                    YSDKApi.buyGoods(zoneId, url_params, bytes, id, new PayListener() {
                        @Override
                        public void OnPayNotify(PayRet ret) {
                            MSLog.i(TAG, ret.toString());
                            if (ret.ret == 0) {
                                switch (ret.payState) {
                                    case 0:
                                        //充值成功
                                        payLedouSdkSuccess(callBack, id);
                                        break;
                                    case 2:
                                        //充值失败
                                        MSLog.i(TAG, ret.toString());
                                        payLedouSdkError(callBack, id);
                                        break;
                                    case 1:
                                        //充值取消
                                        MSLog.i(TAG, ret.toString());
                                        payLedouSdkCancel(callBack, id);
                                        break;
                                    case -1:
                                        //充值取消
                                        MSLog.i(TAG, ret.toString());
                                        payLedouSdkCancel(callBack, id);
                                        break;
                                }
                            } else {
                                switch (ret.flag) {
                                    case 3100:
                                        MSLog.i(TAG, ret.toString());
                                        payLedouSdkError(callBack, id);
                                        YSDKApi.logout();
                                        break;
                                    case 4002:
                                        //充值失败
                                        MSLog.i(TAG, ret.toString());
                                        payLedouSdkError(callBack, id);
                                        break;
                                    case 4001:
                                        //充值取消
                                        MSLog.i(TAG, ret.toString());
                                        payLedouSdkCancel(callBack, id);
                                        break;
                                    default:
                                        MSLog.i(TAG, ret.toString());
                                        payLedouSdkError(callBack, id);
                                        break;

                                }
                            }
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    payLedouSdkError(callBack, orderId);
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * isLogin is cleared immediately on the calling thread. The YSDK logout and the callback then
     * run on the main thread. The stored tokens and any pending loginCallBack are left as they
     * are.
     */
    void logout(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        //退出登录
        isLogin = false;
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    YSDKApi.logout();
                    callBack.onSuccess("logout success", null);
                } catch (Exception e) {
                    MSLog.i(TAG, "ysdk logout error");
                    callBack.onFail(-11001, "ysdk logout error", null);
                }
            }
        });

    }

    void onRestart(Context context) {
        MSLog.i(TAG, "恭喜你到达-》onRestart");
        // The context must be an Activity, as in the other lifecycle forwards below.
        YSDKApi.onRestart((Activity) context);
    }

    /**
     * Forwards the resume and restarts the anti-addiction game timer. This pairs with
     * setAntiAddictGameEnd in onPause.
     */
    void onResume(Context context) {
        MSLog.i(TAG, "onResume");
        YSDKApi.onResume((Activity) context);
        gdtStartAppLogAction();
        YSDKApi.setAntiAddictGameStart();
    }

    void onPause(Context context) {
        MSLog.i(TAG, "onPause");
        YSDKApi.onPause((Activity) context);
        YSDKApi.setAntiAddictGameEnd();
    }

    void onStop(Context context) {
        MSLog.i(TAG, "onStop");
        YSDKApi.onStop((Activity) context);
    }

    void onDestroy(Context context) {
        MSLog.i(TAG, "onDestroy");
        // Clears isLogin before YSDK is destroyed, so a recreated activity begins without an
        // accepted login.
        isLogin = false;
        YSDKApi.onDestroy((Activity) context);
    }

    /**
     * Must be called from the host activity's matching callbacks, so YSDK receives new intents and
     * activity results unchanged.
     */
    void onNewIntent(Intent intent) {
        MSLog.i(TAG, "onNewIntent");
        YSDKApi.handleIntent(intent);
    }

    void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MSLog.i(TAG, "onActivityResult");
        YSDKApi.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Central failure exit for login. It closes the selection dialog, answers the pending callback
     * once with a placeholder payload, and then drops it. Later failure flags therefore cannot
     * answer the same request twice. If no callback is pending, only the dialog is closed.
     */
    void loginLedouSdkError(int errNo, String errMsg) {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (loginCallBack != null) {
            loginCallBack.onFail(errNo, errMsg, new Object());
            loginCallBack = null;
        }
    }


    /**
     * Success answers "OK" together with the order number. Failure (-15008) and cancel (-15006)
     * both go through onFail with the order number. A null callback is ignored.
     */
    void payLedouSdkSuccess(SDKRouterCallBack callBack, String orderNo) {
        if (callBack != null) {
            callBack.onSuccess("OK", orderNo);
        }
    }

    void payLedouSdkError(SDKRouterCallBack callBack, String orderNo) {
        if (callBack != null) {
            callBack.onFail(-15008, "pay failed", orderNo);
        }
    }

    void payLedouSdkCancel(SDKRouterCallBack callBack, String orderNo) {
        if (callBack != null) {
            callBack.onFail(-15006, "Payment cancelled", orderNo);
        }
    }


    /**
     * Returns -1 for a null context, an empty key, missing meta-data or any exception. A meta-data
     * Bundle that lacks the key returns Bundle.getInt's default, 0.
     */
    static int getIntMetaData(Context ctx, String key) {
        if (ctx != null && !TextUtils.isEmpty(key)) {
            try {
                Bundle bundle = getMeta(ctx);
                if (bundle != null) {
                    return bundle.getInt(key);
                }
            } catch (Exception e) {
                MSLog.i(TAG, "getIntMetaData", e);

            }
        }
        return -1;
    }

    /**
     * Starts from "". The result stays "" when the context, key or meta-data is missing, but
     * becomes null when meta-data exists without the key, because Bundle.getString returns null
     * then.
     */
    static String getStringMetaData(Context ctx, String key) {
        String string = "";
        if (ctx != null && !TextUtils.isEmpty(key)) {
            try {
                Bundle bundle = getMeta(ctx);
                if (bundle != null) {
                    string = bundle.getString(key);
                }
            } catch (Exception e) {
                MSLog.i(TAG, "getStringMetaData", e);
            }
        }
        return string;
    }

    /**
     * Returns the application's manifest meta-data Bundle. It returns null for a null context or
     * when the package lookup throws.
     */
    static Bundle getMeta(Context ctx) {
        if (ctx == null) {
            return null;
        }
        try {
            String pkgName = ctx.getPackageName();
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            return appInfo.metaData;
        } catch (Exception e) {
            MSLog.i(TAG, "getMeta", e);
        }
        return null;
    }

    /**
     * Draws the drawable into a bitmap that is already size-reduced, then encodes it once more as
     * JPEG bytes.
     */
    private byte[] drawable2byte(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        return bitmap2Bytes(bitmap);
    }


    /**
     * Encodes at JPEG quality 100 into memory and returns the bytes.
     */
    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 图片压缩
     */
    private Bitmap compressImage(Bitmap image) {
        // Re-encodes at falling JPEG quality until the size, in whole KB, is 100 or less. The
        // first loop pass repeats quality 100, then tries 80, 60 and so on. Integer division means
        // any output under 103,424 bytes passes; for example, 103,000 bytes counts as 100 KB and
        // stops the loop.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 20;//每次都减少20
        }
        // The final encoded bytes are decoded back into a Bitmap, which becomes the method's
        // result.
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
    /**
     * The drawable must have a positive intrinsic width and height, because createBitmap rejects
     * sizes of zero or less. The bitmap uses ARGB_4444 when the drawable is not opaque and RGB_565
     * when it is.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_4444
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return compressImage(bitmap);
    }


    /**
     * Shows the toast on the main thread using the activity from onCreate. Called before onCreate,
     * it does nothing.
     */
    void showToastTips(final String msg) {
        if (activity != null) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "msg:" + msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Forwards permission results unchanged to the shared PermissionManager.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permission, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permission, grantResults);
    }

    /**
     * Public static guard that is true while an anti-addiction dialog or popup is showing. While
     * it is set, further type 1 to 3 notices are neither shown nor reported. changeExecuteState
     * resets it when the user closes the notice.
     */
    public static boolean mAntiAddictExecuteState = false;

    /**
     * Only results with ret 0 are acted on. Every ruleFamily case just breaks, so each value
     * reaches executeInstruction the same way.
     */
    private void handlerAntiResult(final AntiAddictRet ret) {
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case "xg_work_tip":
                    break;
                case "xg_work_noplay":
                    break;
                case "xg_holiday_tip":
                    break;
                case "xg_holiday_noplay":
                    break;
                case "xg_alltime_noplaytime":
                    break;
                case "xg_guset":
                    break;
                default:
                    break;
            }
            executeInstruction(ret);
        }
    }

    /**
     * Types 1 and 2 show a dialog with the title and content. Type 3 shows a web popup loading
     * ret.url. Any other type is reported to YSDK as executed without showing anything.
     */
    private void executeInstruction(final AntiAddictRet ret) {
        MSLog.i(TAG, "AntiAddictRet:" + ret.toString());
        MSLog.i(TAG, "AntiAddictRet type:" + ret.type);
        MSLog.i(TAG, "AntiAddictRet mode:" + ret.modal);
        switch (ret.type) {
            case 1:
            case 2:
                MSLog.i(TAG, "AntiAddictRet:" + ret.title + "," + ret.content);
                //执行下发的指令
                if (!mAntiAddictExecuteState) {
                    //如果未执行则执行指令并上报
                    mAntiAddictExecuteState = true;
                    // Uses the activity held by MsChannelProvider, not the one stored in onCreate,
                    // as the dialog's context and for resource lookup.
                    Activity activity = MsChannelProvider.getActivity();
                    final Dialog antiAddictRetDialog = new Dialog(activity, ResourseId.getStyleByName(activity.getPackageName(), "AntiAddictRetDialog"));
                    antiAddictRetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View view = LayoutInflater.from(activity).inflate(ResourseId.getLayoutId(activity.getPackageName(), "ms_sdk_anti_addict_confirm"), null);
                    antiAddictRetDialog.setContentView(view);
                    antiAddictRetDialog.getWindow().setGravity(Gravity.CENTER);
                    // 设置点击屏幕外是否消失
                    antiAddictRetDialog.setCancelable(false);
                    TextView ms_tv_sdk_anti_addict_title = view.findViewById(ResourseId.getId(activity.getPackageName(), "ms_sdk_anti_addict_title"));
                    TextView ms_sdk_anti_addict_content = view.findViewById(ResourseId.getId(activity.getPackageName(), "ms_sdk_anti_addict_content"));
                    Button ms_btn_sdk_anti_addict_know = view.findViewById(ResourseId.getId(activity.getPackageName(), "ms_btn_sdk_anti_addict_know"));

                    ms_tv_sdk_anti_addict_title.setText(ret.title);
                    ms_sdk_anti_addict_content.setText(ret.content);

                    // When modal is 1, closing logs the player out of the host provider and runs
                    // its logout function; any other modal value just closes. Either way the guard
                    // is cleared so the next notice can show.
                    ms_btn_sdk_anti_addict_know.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (ret.modal == 1) {
                                //执行
                                MsChannelProvider.logout();
                                MsChannelProvider.logoutFunction();
                            }
                            changeExecuteState(false);
                            antiAddictRetDialog.dismiss();
                        }
                    });
                    antiAddictRetDialog.show();
                    // The execution is reported as soon as the dialog is shown, not when the user
                    // closes it.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }

                break;
            case 3:
                MSLog.i(TAG, "AntiAddictRet:" + ret.url);
                //加载url
                if (!mAntiAddictExecuteState) {
                    //如果未执行则执行指令并上报
                    mAntiAddictExecuteState = true;
                    Activity activity = MsChannelProvider.getActivity();
                    View popUpView = View.inflate(activity, ResourceToolsUtils.getLayout("pop_windows_web_layout"), null);
                    WebView popup_window_webview = popUpView.findViewById(ResourseId.getId(activity.getPackageName(), "pop_window_webview"));
                    Button pop_window_close = popUpView.findViewById(ResourseId.getId(activity.getPackageName(), "pop_window_close"));

                    // JavaScript is enabled, and a plain WebViewClient keeps any followed links
                    // inside this WebView instead of an external browser.
                    popup_window_webview.getSettings().setJavaScriptEnabled(true);
                    popup_window_webview.setWebViewClient(new WebViewClient());
                    popup_window_webview.loadUrl(ret.url);

                    // The popup is 1000 by 1000 pixels, with no density scaling. It is centred on
                    // the screen and is not closed by outside touches.
                    final PopupWindow popupWindow = new PopupWindow(popUpView, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // 设置点击窗口外边窗口不消失
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    pop_window_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same close rule as the dialog: modal 1 logs out through the provider
                            // before the popup closes and the guard is cleared.
                            if (ret.modal == 1) {
                                //执行
                                MsChannelProvider.logout();
                                MsChannelProvider.logoutFunction();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });
                    popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }

                break;
            default:
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
        }
    }

    private static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }

    //******************************************腾讯防沉迷***********************************************************

    public void reportRoleInfo(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // Types 0 and 1 report -1 in the slot where type 2 passes the current time in
        // milliseconds; other types report nothing. Any parse failure, such as a non-numeric level
        // or create time, is printed and the report skipped. The callback is never called.
        try {
            int type = Integer.parseInt(StringUtils.getVaildString(uri.getQueryParameter("data_stat_type")));
            String roleID = StringUtils.getVaildString(uri.getQueryParameter("data_role_id"));
            String roleName = StringUtils.getVaildString(uri.getQueryParameter("data_role_name"));
            String roleLevel = StringUtils.getVaildString(uri.getQueryParameter("data_role_level"));
            String serverId = StringUtils.getVaildString(uri.getQueryParameter("data_zone_id"));
            String serverName = StringUtils.getVaildString(uri.getQueryParameter("data_zone_name"));
            String roleCreateTime = StringUtils.getVaildString(uri.getQueryParameter("data_role_create_time"));
            switch (type) {
                case 0:
                case 1:
                    YSDKApi.reportGameRoleInfo(serverId, serverName, roleID, roleName, Long.parseLong(roleCreateTime), Long.parseLong(roleLevel), -1, null);
                    break;
                case 2:
                    YSDKApi.reportGameRoleInfo(serverId, serverName, roleID, roleName, Long.parseLong(roleCreateTime), Long.parseLong(roleLevel), System.currentTimeMillis(), null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开玩家论坛
     */
    public void gotoForum(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        // Runs the "bbs" feature on the main thread and reports success once performFeature
        // returns. An exception becomes -11001 with its message.
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ImmersiveIconApi.getInstance().performFeature("bbs");
                    callBack.onSuccess("调用成功", "");
                } catch (Exception e) {
                    callBack.onFail(-11001, "异常"+e.getMessage(), "");
                    MSLog.i(TAG, "gotoForum:" + e.getMessage());
                }
            }
        });

    }

    /**
     * 打开玩家特权页面
     */
    public void gotoPrivilege(final Context context, Uri uri, final SDKRouterCallBack callBack) {

        // Same as gotoForum, but runs the "vplayer" feature.
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ImmersiveIconApi.getInstance().performFeature("vplayer");
                    callBack.onSuccess("调用成功", "");
                } catch (Exception e) {
                    callBack.onFail(-11001, "异常"+e.getMessage(), "");
                    MSLog.i(TAG, "gotoPrivilege:" + e.getMessage());
                }
            }
        });
    }

    /**
     * The body is empty, so the type and params passed in are ignored.
     */
    private void gdtLogAction(String type, JSONObject params) {
    }

    /**
     * The body is empty, so the call made from onResume has no effect.
     */
    void gdtStartAppLogAction() {
    }

}
