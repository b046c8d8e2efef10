/*
 * Plays the host's and the game's parts in tests: starts the server replacement and the launcher
 * activity under Robolectric, pumps the main looper while worker threads answer, and makes the
 * game's EventPlugin calls (inputs in call 0, answers in call 1, deferred events after "Call!").
 */
package com.ralrevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ms.sdk.plugin.channel.ysdk.WXCallBackActivity;
import com.ms.sdk.stub.MsHostServer;
import com.ralrevia.luaext.EventPlugin;
import com.tencent.ysdk.StandInState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TestSupport {
    private static final long TIMEOUT_MS = 10000;

    /** A fresh device (no YSDK login record, unpaid), the server running, the app started. */
    public static LauncherActivity launch() {
        StandInState.reset();
        MsHostServer.startFor(RuntimeEnvironment.getApplication());
        EventPlugin.RegHandler("Call!", () -> { });
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The host's part: Robolectric's package manager knows no icon until it is given one.
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(),
                activity.getDrawable(activity.getApplicationInfo().icon));
        idle();
        return activity;
    }

    public static void idleUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep();
        }
    }

    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    public static void trigger(String handler, Object... inputs) {
        int call = EventPlugin.NewCallToken();
        EventPlugin.SetParamCount(call, inputs.length);
        for (int i = 0; i < inputs.length; i++) {
            Object in = inputs[i];
            if (in instanceof Number) {
                EventPlugin.SetValNum(((Number) in).doubleValue());
            } else if (in instanceof Boolean) {
                EventPlugin.SetValBool((Boolean) in);
            } else {
                EventPlugin.SetValStr((String) in);
            }
            EventPlugin.SetParam(call, i);
        }
        EventPlugin.TrigEvent(handler, call);
    }

    public static void callDeferred() {
        EventPlugin.TrigEvent("Call!", EventPlugin.NewCallToken());
    }

    public static List<List<String>> listen(String eventName, int paramCount) {
        List<List<String>> calls = new ArrayList<>();
        EventPlugin.RegHandler(eventName, () -> {
            List<String> params = new ArrayList<>();
            for (int i = 0; i < paramCount; i++) {
                EventPlugin.GetParam(0, i);
                params.add(EventPlugin.GetValStr());
            }
            calls.add(params);
        });
        return calls;
    }

    /** Pumps "Call!" until the listened event has arrived, then leaves a no-op under "Call!". */
    public static void awaitDeferred(String what, List<List<String>> calls) {
        idleUntil(what, () -> {
            callDeferred();
            return !calls.isEmpty();
        });
        EventPlugin.RegHandler("Call!", () -> { });
    }

    public static String answer(int i) {
        EventPlugin.GetParam(1, i);
        return EventPlugin.GetValStr();
    }

    /** SDK_Login, WeChat picked in the login dialog, the WeChat answer delivered by the host. */
    public static void loginWithWeChat(LauncherActivity activity) {
        trigger("SDK_Login");
        idleUntil("login dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id("ll_wechat_login")).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(WXCallBackActivity.class, started).setup();
    }

    /** A view id of the app, by name. */
    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
