/*
 * Static bridge that hands each Android activity lifecycle callback straight to IDSSDK with its
 * arguments unchanged. The host must assign mainActivity before calling OnCreate, which passes
 * that activity to IDSSDK, starts it, then sends one startup report.
 */
package com.ralrevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrevia.luaext.EventPlugin;

//游戏的plugin集中管理SDK
public class SDKPlugin
{
    /**
     * SDK加载状态标识
     */
    public static String strSDKReady   = "ready";
    /**
     * Paired with strSDKReady as the two load status values; both are mutable statics, so any code
     * can reassign them.
     */
    public static String strSDKUnReady = "unready";

    public static Activity mainActivity;
    public static void OnCreate(Bundle b)
    {
        // Copied before IDSSDK.OnCreate runs so the SDK already has the activity during its own
        // setup; a null here is passed through as is.
        IDSSDK.mainActivity = mainActivity;
        IDSSDK.OnCreate(b);
        /*
         * 首次启动打点
         * actionId传1
         */
        EventPlugin.BiReport("1", "app_startup", "", IDSSDK.GetChannelId());
    }

    public static void OnDestroy()
    {
        IDSSDK.OnDestroy();
    }

    public static void OnResume()
    {
        IDSSDK.OnResume();
    }

    public static void OnPause()
    {
        IDSSDK.OnPause();
    }

    public static void OnSaveInstanceState(Bundle b)
    {
        IDSSDK.OnSaveInstanceState(b);
    }

    public static void OnNewIntent(Intent intent)
    {
        IDSSDK.OnNewIntent(intent);
    }

    public static void OnRestart()
    {
        IDSSDK.OnRestart();
    }

    public static void OnStart()
    {
        IDSSDK.OnStart();
    }

    public static void OnStop()
    {
        IDSSDK.OnStop();
    }

    public static void OnActivityResult(int requestCode, int resultCode, Intent data)
    {
        IDSSDK.OnActivityResult(requestCode, resultCode, data);
    }

    /**
     * 权限回调
     */
    public static void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        IDSSDK.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs nothing now: it returns a wrapper that, when run, posts raw to the UI thread of
     * whatever mainActivity holds at that moment, throwing NullPointerException if it is still
     * null.
     */
    public static Runnable RunOnUIThread(final Runnable raw)
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                mainActivity.runOnUiThread(raw);
            }
        };
    }

    /**
     * Left empty, so back presses never reach IDSSDK.
     */
    public static void OnBackPressed()
    {
    }

    public static void Init()
    {
        IDSSDK.Init();
    }

    public static String userID;

    private static int LogoutSuccessListenerHandle;
    private static int  trigSDKReadyStartCount;
    private static boolean sdkReadyToStart;

}
