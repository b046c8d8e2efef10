/*
 * Stand-in for Tencent YSDK: the user's state the stand-in answers from, and what it keeps. Only
 * test code sets verdict, reloginCode, notice and paid; the stand-in writes the rest.
 */
package com.tencent.ysdk;

import android.content.Intent;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

import java.util.ArrayList;
import java.util.List;

public final class StandInState {
    public static final int ADULT = 0, VISITOR = 1, NEEDS_REAL_NAME = 2, RELOGIN = 3;

    /** The anti-addiction check's verdict on the user at WX login (default: verified adult). */
    public static int verdict = ADULT;
    /** The code of the new login the check asks for when verdict is RELOGIN. */
    public static int reloginCode = 3100;
    /** A notice waiting for the signed-in user, delivered (once) when the game timer starts. */
    public static AntiAddictRet notice;
    /** Billing answers unpaid unless this is set. */
    public static boolean paid;

    public static boolean gameRunning;
    public static final List<AntiAddictRet> executed = new ArrayList<>();
    public static final List<String> roleReports = new ArrayList<>();
    public static final List<String> features = new ArrayList<>();
    public static final List<String> payments = new ArrayList<>();
    public static final List<Intent> intents = new ArrayList<>();

    /** A fresh device: no login record, a verified adult, nothing pending or kept, unpaid. */
    public static void reset() {
        YSDKApi.logout();
        verdict = ADULT;
        reloginCode = 3100;
        notice = null;
        paid = false;
        gameRunning = false;
        executed.clear();
        roleReports.clear();
        features.clear();
        payments.clear();
        intents.clear();
    }
}
