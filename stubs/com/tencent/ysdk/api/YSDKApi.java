/*
 * Stand-in for Tencent YSDK: the static entry points the channel calls. Sign-in goes to UserModule
 * (QQ) and WXUserModule (WX); billing answers from the login record and StandInState.paid; the
 * anti-addiction game timer delivers the user's pending notice; reports are kept.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.StandInState;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserModule;
import com.tencent.ysdk.module.user.impl.wx.WXUserModule;

import java.util.HashMap;

public class YSDKApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AntiAddictListener antiAddictListener;
    private static BuglyListener buglyListener;

    public static void onCreate(Activity activity) {
        UserModule.get().activity = activity;
    }

    public static void onResume(Activity activity) {
        UserModule.get().activity = activity;
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
        StandInState.intents.add(intent);
        UserModule.get().handleIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserModule.get().onActivityResult(requestCode, resultCode, data);
    }

    public static void setUserListener(UserListener listener) {
        UserModule.get().listener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void login(ePlatform platform) {
        if (platform == ePlatform.WX) {
            WXUserModule.get().login();
        } else {
            UserModule.get().loginQQ();
        }
    }

    public static void logout() {
        UserModule.get().logout();
    }

    /** Fills ret from the login record; returns its platform (1 QQ, 2 WX), or 0 with ret 1. */
    public static int getLoginRecord(UserLoginRet ret) {
        return UserModule.get().fill(ret);
    }

    public static int getLoginRecordWithFreeLogin(UserLoginRet ret) {
        return UserModule.get().fill(ret);
    }

    public static void queryUserInfo(ePlatform platform) {
        UserModule.get().queryUserInfo(platform);
    }

    /**
     * Unlike YSDK, which opens its payment screen, this stub shows nothing: it ignores zoneId,
     * isCanChange and resData and answers at once from the login record and StandInState.paid.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, PayListener listener) {
        pay("recharge:" + saveValue, ysdkExt, listener);
    }

    public static void buyGoods(String zoneId, String goodsTokenUrl, byte[] resData, String ysdkExt,
                                PayListener listener) {
        pay("buyGoods:" + goodsTokenUrl, ysdkExt, listener);
    }

    private static void pay(String what, String ysdkExt, PayListener listener) {
        StandInState.payments.add(what);
        final PayRet ret = new PayRet();
        ret.ysdkExt = ysdkExt;
        if (UserModule.get().fill(new UserLoginRet()) == 0) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "not logged in";
        } else if (StandInState.paid) {
            ret.payState = 0;
        } else {
            ret.payState = 1;
            ret.msg = "not paid";
        }
        MAIN.post(() -> listener.OnPayNotify(ret));
    }

    /** Starts the play timer; a notice waiting for the signed-in user is delivered now. */
    public static void setAntiAddictGameStart() {
        StandInState.gameRunning = true;
        AntiAddictRet notice = StandInState.notice;
        if (notice != null && antiAddictListener != null && UserModule.get().fill(new UserLoginRet()) != 0) {
            StandInState.notice = null;
            antiAddictListener.onTimeLimitNotify(notice);
        }
    }

    public static void setAntiAddictGameEnd() {
        StandInState.gameRunning = false;
    }

    /**
     * This stub only keeps the instruction and ignores time, where YSDK reports the executed
     * instruction to its server.
     */
    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        StandInState.executed.add(ret);
    }

    /**
     * This stub ignores ext and only keeps the other fields in StandInState, where YSDK sends the
     * role info to its server.
     */
    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long createTime, long level, long lastTime, HashMap<String, String> ext) {
        StandInState.roleReports.add(zoneId + "|" + zoneName + "|" + roleId + "|" + roleName + "|" + createTime
                + "|" + level + "|" + lastTime);
    }
}
