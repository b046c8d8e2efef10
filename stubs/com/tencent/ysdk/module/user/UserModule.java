/*
 * Stand-in for Tencent YSDK: the device's login record (kept until logout), the user listener, QQ
 * sign-in (the QQ app is asked through an activity result), user queries and platform launches.
 * The device has one user; its openid per platform is fixed, its tokens are new at each sign-in.
 */
package com.tencent.ysdk.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class UserModule {
    public static final int QQ_LOGIN_REQUEST = 0x5153;
    private static final UserModule INSTANCE = new UserModule();

    private final Handler main = new Handler(Looper.getMainLooper());
    public Activity activity;
    public UserListener listener;
    private UserLoginRet record;

    public static UserModule get() {
        return INSTANCE;
    }

    /** Signs the device's user in on the platform, filling ret (proof: what the platform app answered). */
    public void signIn(UserLoginRet ret, ePlatform platform, String proof) {
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = platform.val;
        ret.open_id = hash(activity.getPackageName() + "/" + platform).toUpperCase();
        ret.pf = "ysdk_" + platform.name().toLowerCase();
        ret.accessToken = hash(proof + UUID.randomUUID());
        ret.payToken = platform == ePlatform.QQ ? hash(ret.accessToken) : ret.accessToken;
        ret.refreshToken = hash(UUID.randomUUID().toString());
        ret.pf_key = hash(ret.open_id + ret.pf + ret.accessToken);
    }

    public void keep(UserLoginRet ret) {
        record = new UserLoginRet();
        copy(ret, record);
    }

    public int fill(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "no login record";
            return 0;
        }
        copy(record, ret);
        return record.platform;
    }

    public void logout() {
        record = null;
    }

    public void loginQQ() {
        Intent ask = new Intent("com.tencent.qq.action.LOGIN").putExtra("package", activity.getPackageName());
        activity.startActivityForResult(ask, QQ_LOGIN_REQUEST);
    }

    /** The QQ app's answer: RESULT_OK when the user agreed, anything else a cancel. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != QQ_LOGIN_REQUEST) {
            return;
        }
        final UserLoginRet ret = new UserLoginRet();
        if (resultCode == Activity.RESULT_OK) {
            signIn(ret, ePlatform.QQ, String.valueOf(data));
            keep(ret);
        } else {
            ret.ret = 1;
            ret.flag = 1001;
            ret.platform = ePlatform.QQ.val;
            ret.msg = "user cancelled";
        }
        post(() -> listener.OnLoginNotify(ret));
    }

    public void queryUserInfo(ePlatform platform) {
        final UserRelationRet ret = new UserRelationRet();
        ret.platform = platform.val;
        ret.ret = record != null && record.platform == platform.val ? 0 : 1;
        post(() -> listener.OnRelationNotify(ret));
    }

    /** A launch by a platform app carries its "platform" name and the launching "openid". */
    public void handleIntent(Intent intent) {
        String from = intent == null ? null : intent.getStringExtra("platform");
        if (!"QQ".equals(from) && !"WX".equals(from)) {
            return;
        }
        final WakeupRet ret = new WakeupRet();
        ret.platform = ePlatform.valueOf(from).val;
        ret.open_id = String.valueOf(intent.getStringExtra("openid"));
        if (record == null) {
            ret.flag = 3301;
            ret.msg = "need login";
        } else if (record.platform == ret.platform && record.open_id.equals(ret.open_id)) {
            ret.flag = 3302;
            ret.msg = "same account";
        } else {
            ret.flag = 3303;
            ret.msg = "different account";
        }
        post(() -> listener.OnWakeupNotify(ret));
        if (ret.flag == 3302) {
            final UserLoginRet login = new UserLoginRet();
            fill(login);
            post(() -> listener.OnLoginNotify(login));
        }
    }

    private void post(Runnable toListener) {
        if (listener != null) {
            main.post(toListener);
        }
    }

    private static void copy(UserLoginRet from, UserLoginRet to) {
        to.ret = from.ret;
        to.flag = from.flag;
        to.msg = from.msg;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.accessToken = from.accessToken;
        to.payToken = from.payToken;
        to.refreshToken = from.refreshToken;
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
