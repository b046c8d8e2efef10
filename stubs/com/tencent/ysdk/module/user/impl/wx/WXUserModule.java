/*
 * Stand-in for Tencent YSDK: WX sign-in. login() plays the WeChat app: the user agrees and the
 * app's .wxapi.WXEntryActivity is started with a SendAuth.Resp in its extras. The answer
 * (onAuthResp) runs through a LoginSession and the anti-addiction check, whose verdict
 * (StandInState) reaches AntiAddictLoginCallback; results go to the user listener.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.ysdk.StandInState;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.LoginAntiAddictCallBack;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserModule;

import java.util.UUID;

public class WXUserModule {
    private static final WXUserModule INSTANCE = new WXUserModule();

    final UserModule users = UserModule.get();
    private SendAuth.Req pending;

    /** what 5: the anti-addiction check asked for a new login; the login fails with code arg1. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            SendAuth.Req request = pending;
            if (msg.what == 5 && request != null) {
                UserLoginRet result = (UserLoginRet) msg.obj;
                result.ret = 1;
                result.flag = msg.arg1;
                notifyResult(result, request);
                notifyResult(request, result, "login again", users.listener, false);
            }
        }
    };

    static class LoginSession {
        final WXUserModule module;
        final LoginData data;

        LoginSession(WXUserModule module, LoginData data) {
            this.module = module;
            this.data = data;
        }
    }

    static class LoginData {
        final SendAuth.Req request;
        final UserLoginRet result = new UserLoginRet();
        final UserListener listener;

        LoginData(SendAuth.Req request, UserListener listener) {
            this.request = request;
            this.listener = listener;
        }
    }

    public static WXUserModule get() {
        return INSTANCE;
    }

    public void login() {
        Activity activity = users.activity;
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = UUID.randomUUID().toString();
        request.transaction = "login" + System.nanoTime();
        pending = request;

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = UUID.randomUUID().toString().replace("-", "");
        resp.state = request.state;
        resp.transaction = request.transaction;
        resp.lang = "zh_CN";
        resp.country = "CN";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        activity.startActivity(new Intent()
                .setClassName(activity.getPackageName(), activity.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(extras));
    }

    /** WeChat's answer to the pending login; answers to no pending login are dropped. */
    void onAuthResp(SendAuth.Resp resp) {
        SendAuth.Req request = pending;
        if (request == null || !request.transaction.equals(resp.transaction) || !request.state.equals(resp.state)) {
            return;
        }
        LoginSession session = new LoginSession(this, new LoginData(request, users.listener));
        UserLoginRet result = session.data.result;
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            result.ret = 1;
            result.platform = ePlatform.WX.val;
            result.flag = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2002
                    : resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED ? 2003 : 2004;
            notifyResult(result, request);
            notifyResult(request, result, resp.errStr, session.data.listener, true);
            return;
        }
        users.signIn(result, ePlatform.WX, resp.code);
        LoginAntiAddictCallBack check = new AntiAddictLoginCallback(session);
        switch (StandInState.verdict) {
            case StandInState.VISITOR:
                check.onVisitorLogin();
                break;
            case StandInState.NEEDS_REAL_NAME:
                check.onRegisterRealName();
                break;
            case StandInState.RELOGIN:
                check.onRequestLogin(StandInState.reloginCode);
                break;
            default:
                AntiAddictRet noLimit = new AntiAddictRet();
                noLimit.ruleFamily = "verified_adult";
                check.onExecuteInstruction(noLimit);
        }
    }

    static void updateLoginState(WXUserModule module, UserLoginRet result) {
        if (result.ret == 0) {
            module.users.keep(result);
        }
    }

    /** Closes the request: later answers to it are dropped. */
    void notifyResult(UserLoginRet result, SendAuth.Req request) {
        if (pending == request) {
            pending = null;
        }
    }

    /** Hands the result to the listener, posted to the main thread or at once. */
    void notifyResult(SendAuth.Req request, final UserLoginRet result, String msg, final UserListener listener,
                      boolean post) {
        if (msg != null) {
            result.msg = msg;
        }
        if (listener == null) {
            return;
        }
        Runnable answer = () -> listener.OnLoginNotify(result);
        if (post) {
            handler.post(answer);
        } else {
            answer.run();
        }
    }
}
