/*
 * Adapts the channel-provider contract to the YSDK channel by forwarding every router call and
 * activity lifecycle event to the MsYsdkLogic singleton, which holds the channel's working state.
 * Each lifecycle override calls the superclass first and then the logic object, so the base
 * provider's handling always runs before the channel's. Loading the channel only queues a
 * phone-state permission request; SDK initialization waits until init is routed here. Role data
 * reports arrive as dataReport and are passed on as reportRoleInfo, while the other router calls
 * keep their names.
 */
package com.ms.sdk.plugin.channel.ysdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.MsPrePermissionManager;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.channel.MsChannelProvider;

/**
 * 腾讯ysdk 渠道实例
 */
public class MsYsdkProvider extends MsChannelProvider implements IProvider {

  private static final String TAG = "MS-SDK:MsYsdkProvider";

  @Override
  public void channelLoad(Context context) {
    MSLog.i(TAG, "method ==> channelLoad");
    // Registers READ_PHONE_STATE with the pre-permission manager at load time, before any init or
    // login call reaches the logic object; the context argument is not used.
    MsPrePermissionManager.get().request(Manifest.permission.READ_PHONE_STATE);
  }

  @Override
  public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
    // Only the callback is forwarded; context and uri are dropped here, unlike login, pay and the
    // other router calls, which pass all three through.
    MsYsdkLogic.getInstance().initSDK(callBack);
  }

  @Override
  public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
    MsYsdkLogic.getInstance().login(context, uri, callBack);
  }

  @Override
  public void pay(Context context, Uri uri, SDKRouterCallBack callBack) {
    MSLog.i(TAG, "method ==> pay");
    // The logic object receives the raw uri, so it reads the payment parameters itself.
    MsYsdkLogic.getInstance().pay(context, uri, callBack);
  }

  @Override
  public void logout(Context context, Uri uri, SDKRouterCallBack callBack) {
    MSLog.i(TAG, "method ==> logout");
    MsYsdkLogic.getInstance().logout(context, uri, callBack);
  }

  @Override
  public void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack) {
    MsYsdkLogic.getInstance().getPaymentParam(context, uri, callBack);
  }

  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState) {
    super.onCreate(activity, savedInstanceState);
    // The activity reaches MsYsdkLogic only after the base provider has handled onCreate.
    MsYsdkLogic.getInstance().onCreate(activity);
  }

  @Override
  public void onRestart(Activity activity) {
    super.onRestart(activity);
    MsYsdkLogic.getInstance().onRestart(activity);
  }

  @Override
  public void onResume(Activity activity) {
    super.onResume(activity);
    MsYsdkLogic.getInstance().onResume(activity);
  }

  @Override
  public void onPause(Activity activity) {
    super.onPause(activity);
    MsYsdkLogic.getInstance().onPause(activity);
  }

  @Override
  public void onStop(Activity activity) {
    super.onStop(activity);
    MsYsdkLogic.getInstance().onStop(activity);
  }

  @Override
  public void onDestroy(Activity activity) {
    super.onDestroy(activity);
    MsYsdkLogic.getInstance().onDestroy(activity);
  }

  @Override
  public void onNewIntent(Activity activity, Intent intent) {
    super.onNewIntent(activity, intent);
    // Only the intent is forwarded. WXCallBackActivity also sends its rebuilt result intents into
    // this same onNewIntent method, so the logic object gets both kinds through one entry point.
    MsYsdkLogic.getInstance().onNewIntent(intent);
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    super.onActivityResult(activity, requestCode, resultCode, data);
    // The activity is not passed on; only the request code, result code and data reach the logic
    // object.
    MsYsdkLogic.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    // Unlike onActivityResult, permission results forward the activity as well.
    MsYsdkLogic.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
  }

  @Override
  protected boolean isUseCustomExitDialog() {
    // Fixed to true for this channel, so the base provider takes its custom exit dialog path
    // rather than its default one.
    return true;
  }
  @Override
  public void dataReport(Context context, Uri uri, SDKRouterCallBack callBack) {
    // The generic dataReport route is mapped onto the logic object's role-info report.
    MsYsdkLogic.getInstance().reportRoleInfo(context, uri, callBack);
  }

  @Override
  public void gotoForum(Context context, Uri uri, SDKRouterCallBack callBack) {
    MsYsdkLogic.getInstance().gotoForum(context, uri, callBack);
  }

  @Override
  public void gotoPrivilege(Context context, Uri uri, SDKRouterCallBack callBack) {
    MsYsdkLogic.getInstance().gotoPrivilege(context, uri, callBack);
  }
}
