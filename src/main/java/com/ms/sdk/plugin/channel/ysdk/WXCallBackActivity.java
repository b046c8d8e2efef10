/*
 * Receives WeChat OpenSDK responses after the YSDK entry activity has handled them. It repackages
 * the response fields and selected extras from the launching intent into a new intent and hands
 * that intent to MsYsdkLogic.onNewIntent before closing itself. The new intent is never started as
 * an activity; its NEW_TASK and SINGLE_TOP flags only travel along with it. Auth responses add the
 * code, country and language. Share responses whose transaction starts with WXShare add a share
 * error code, and the card-package transaction carries the launch extra through.
 */
package com.ms.sdk.plugin.channel.ysdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.idsky.lingdo.utilities.basic.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXCallBackActivity extends YSDKWXEntryActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;
    private Class lauanchClass;
    private String platformId;

    private String wxObjectMessageExt;

    private String wxAddCardToWxCardList;

    @Override
    public void onResp(BaseResp resp) {
        // The superclass processes the response first, so YSDK's own handling always precedes the
        // forwarding below.
        super.onResp(resp);
        Intent launchIntent = getIntent();
        Bundle bundle = launchIntent.getExtras();
        // These extras are read from the intent that launched this activity, not from the response
        // object.
        platformId = bundle.getString("platformId");
        wxObjectMessageExt = bundle.getString("_wxobject_message_ext");
        wxAddCardToWxCardList = bundle.getString("_wxapi_add_card_to_wx_card_list");

        LogUtil.d(TAG, "onResp");
        Log.d("YSDK_USER_WX", "onResp");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("wx_callback", "onResp");
        intent.putExtra("wx_errCode", resp.errCode);
        intent.putExtra("wx_errStr", resp.errStr);
        intent.putExtra("wx_transaction", resp.transaction);
        intent.putExtra("wx_openId", resp.openId);
        intent.putExtra("platformId", platformId);

        Log.d("YSDK_USER_WX", "transaction: " + resp.transaction);

        // Only auth responses carry a code, country and language, so these extras are absent for
        // other response types.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp newResp = (SendAuth.Resp) resp;
            Log.d("YSDK_USER_WX", "code: " + newResp.code);
            intent.putExtra("wx_code", newResp.code);
            intent.putExtra("country", newResp.country);
            intent.putExtra("lang", newResp.lang);

        }
        if (resp instanceof SendMessageToWX.Resp) {
            // The prefix check limits the share error code to transactions named with WXShare; an
            // empty or null transaction skips it.
            if (!TextUtils.isEmpty(resp.transaction) && resp.transaction.startsWith("WXShare")) {
                Log.d("YSDK_USER_WX", "code: " + resp.errCode);
                intent.putExtra("wx_share_err_code", resp.errCode);
            }
        }
        // Putting the constant first avoids a null transaction failing. The card list extra is
        // copied only for this exact transaction name.
        if ("wechatAddCardToWXCardPackage".equals(resp.transaction)) {
            intent.putExtra("_wxapi_add_card_to_wx_card_list",wxAddCardToWxCardList);
        }
        //将回调数据转交给MsYsdkLogic
        MsYsdkLogic.getInstance().onNewIntent(intent);
        // Closing right after forwarding leaves this callback activity off the back stack.
        finish();
    }


}
