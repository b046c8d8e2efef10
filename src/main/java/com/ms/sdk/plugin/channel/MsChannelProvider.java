/*
 * Base of every channel plugin. The channel operations are the channel's own; the base keeps the
 * current activity, asks the host on create for the permissions queued in MsPrePermissionManager,
 * runs the exit flow (the channel's exit dialog when it wants one) and refuses the float view and
 * certification. Its statics are the SDK-side logout (log and game notice) and a run of the current
 * channel's logout.
 */
package com.ms.sdk.plugin.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.MsPrePermissionManager;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.dlog.Dlog;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the channel operations; the base holds two statics shared by every instance,
 * the activity last created or resumed and the provider last constructed, so the static methods
 * act on whichever channel was built most recently.
 */
public abstract class MsChannelProvider {
    private static final String TAG = "MS-SDK:MsChannelProvider";
    /**
     * Error code given to onFail by the refusing defaults: both float view methods and both
     * certification methods.
     */
    public static final int CODE_NOT_SUPPORTED = -10501;
    /**
     * Error code given to onFail when the player taps cancel in the exit dialog, so a caller can
     * tell a cancel from other failures.
     */
    public static final int CODE_EXIT_CANCEL = -10502;

    /**
     * Set by onCreate and onResume, and cleared by onDestroy only for the activity it holds; null
     * before the first of these and after that activity is destroyed.
     */
    private static Activity currentActivity;
    private static MsChannelProvider current;

    /**
     * Each construction overwrites current, so with two providers built, logoutFunction calls the
     * second one's logout.
     */
    protected MsChannelProvider() {
        current = this;
    }

    public abstract void channelLoad(Context context);

    public abstract void init(Context context, Uri uri, SDKRouterCallBack callBack);

    public abstract void login(Context context, Uri uri, SDKRouterCallBack callBack);

    public abstract void pay(Context context, Uri uri, SDKRouterCallBack callBack);

    /**
     * logoutFunction calls this with the held activity, which may be null, and Uri.EMPTY, so an
     * implementation reached that way gets no arguments through the uri.
     */
    public abstract void logout(Context context, Uri uri, SDKRouterCallBack callBack);

    public abstract void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack);

    public abstract void dataReport(Context context, Uri uri, SDKRouterCallBack callBack);

    public abstract void gotoForum(Context context, Uri uri, SDKRouterCallBack callBack);

    public abstract void gotoPrivilege(Context context, Uri uri, SDKRouterCallBack callBack);

    /**
     * With the channel's exit dialog: confirm answers success, cancel a failure. Without: success.
     */
    public void exit(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        // Without the dialog the answer comes at once on the caller's thread; with it, the answer
        // comes later on the main thread once the player taps a button.
        if (!isUseCustomExitDialog()) {
            callBack.onSuccess("exit", null);
            return;
        }
        // The dialog is built on the main thread, as Android views must be, and needs a context
        // that can show a window, such as an Activity.
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the back key cannot close it without an answer; the callBack
                // hears from one of the two buttons.
                new AlertDialog.Builder(context)
                        .setMessage("确定退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBack.onSuccess("exit", null);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBack.onFail(CODE_EXIT_CANCEL, "exit cancelled", null);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Refuses at once through onFail; a channel that has a float view or certification overrides
     * this and the three methods below.
     */
    public void showFloatView(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(CODE_NOT_SUPPORTED, "not supported", null);
    }

    public void dismissFloatView(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(CODE_NOT_SUPPORTED, "not supported", null);
    }

    public void getCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(CODE_NOT_SUPPORTED, "not supported", null);
    }

    public void callCertification(Context context, Uri uri, SDKRouterCallBack callBack) {
        callBack.onFail(CODE_NOT_SUPPORTED, "not supported", null);
    }

    /**
     * Default false, so exit answers success with no dialog; a channel returns true to ask the
     * player first.
     */
    protected boolean isUseCustomExitDialog() {
        return false;
    }

    /**
     * Keeps the activity and asks the host for the queued permissions it does not hold yet.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
        List<String> missing = new ArrayList<>();
        for (String permission : MsPrePermissionManager.get().getQueued()) {
            // Permissions already granted are skipped; e.g. a queue of A and B with A granted asks
            // only for B.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty queue, or one already fully granted, makes no request, so the player sees no
        // prompt.
        if (missing.isEmpty()) {
            return;
        }
        // onCreate does not wait for the answer; the result is only logged, and nothing here
        // depends on what was granted or denied.
        PermissionManager.getInstance().request(activity, missing.toArray(new String[0]), new PermissionManager.PermissionCallBack() {
            @Override
            public void onResult(List<String> granted, List<String> denied) {
                MSLog.i(TAG, "permissions granted " + granted + " denied " + denied);
            }
        });
    }

    /**
     * The hooks from here to onStop, except onResume, do nothing in the base; a channel overrides
     * those it needs.
     */
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        currentActivity = activity;
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Only the held activity is cleared: if A was created, B resumed, then A destroyed, B
        // stays held.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * The SDK-side logout: the game log's player logout, and the LOGOUT notice for the game.
     */
    public static void logout() {
        // Only the SDK side; the channel's own logout is not run here, that is logoutFunction.
        Dlog.playerLogout();
        MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.LOGOUT, "logout", null));
    }

    /**
     * Runs the current channel's logout.
     */
    public static void logoutFunction() {
        // Before any provider is constructed there is nothing to log out and no callback is made.
        if (current == null) {
            return;
        }
        // The outcome is only logged; a caller of logoutFunction is not told whether the channel
        // logout succeeded.
        current.logout(currentActivity, Uri.EMPTY, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                MSLog.i(TAG, "channel logout: " + message);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                MSLog.i(TAG, "channel logout failed " + code + ": " + message);
            }
        });
    }
}
