/*
 * The game's jobs through the bridge and the platform SDK core, each run from the launcher
 * activity with the game's EventPlugin calls, plus the error paths they rest on.
 */
package com.ralrevia.sdk;

import static com.ralrevia.sdk.TestSupport.answer;
import static com.ralrevia.sdk.TestSupport.callDeferred;
import static com.ralrevia.sdk.TestSupport.idle;
import static com.ralrevia.sdk.TestSupport.idleUntil;
import static com.ralrevia.sdk.TestSupport.listen;
import static com.ralrevia.sdk.TestSupport.trigger;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.channel.MsChannelProvider;
import com.ms.sdk.stub.MsHostServer;
import com.ms.sdk.stub.PlatformServicesProvider;
import com.ralrevia.luaext.EventPlugin;
import com.tencent.ysdk.StandInState;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Each test launches LauncherActivity and plays the game's side through EventPlugin handler names,
 * reading answers from listen(), log lines under IDSSDK.LOG_TAG and reports received by
 * MsHostServer.
 */
@RunWith(RobolectricTestRunner.class)
public class IdsSdkJobsTest {
    /**
     * These bytes are written to temporary files by png() for the share and image-byte tests, and
     * they are compared back unchanged by GetPngBytesByPath.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void freshDevice() {
        // PlatformServicesProvider's paid flag and adEvents are static, so they carry over between
        // tests unless they are reset here before the launch.
        PlatformServicesProvider.paid = false;
        PlatformServicesProvider.adEvents.clear();
        MsHostServer.startFor(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void startReadsConfigInitialisesAndReportsStartup() {
        LauncherActivity activity = TestSupport.launch();
        // The startup report must carry event_param 1 and the value 300017, which is also the
        // channel that SDK_GetNewChannel answers.
        idleUntil("app_startup report", () -> MsHostServer.get().reports().stream().anyMatch(r ->
                "app_startup".equals(r.optString("event_id")) && "1".equals(r.optString("event_param"))
                        && "300017".equals(r.optString("event_param_value"))));
        List<String> log = pangu();
        int init = log.indexOf("initSDK onSuccess");
        // indexOf gives -1 when the update line is missing, so this also fails unless both lines
        // exist with init first.
        assertTrue(init >= 0 && init < log.indexOf("sdk更新成功: no update"));
        assertTrue(log.contains("current login type is 2 ========> IsPublicAPK=false"));
        // The launch must ask for exactly one permission, READ_PHONE_STATE.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        List<List<String>> notices = listen("SDK_Delete_Account_Notify", 0);
        // A DELETE_ACCOUNT notice posted on the platform bus must reach the game as one
        // SDK_Delete_Account_Notify with no parameters.
        MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.DELETE_ACCOUNT, "", null));
        idleUntil("notice", () -> notices.size() == 1);
    }

    @Test
    public void weChatLoginAnswersEightParametersAndChannelFailureAnswersCode() throws Exception {
        LauncherActivity activity = TestSupport.launch();
        // The eight answers hold openId, sessionId, 20231, 300017, the account JSON, an empty
        // string, "false" and thirdPartyOpenId, in that order.
        List<String> p = login(activity);
        JSONObject account = new JSONObject(p.get(4));
        assertEquals(account.getString("openId"), p.get(0));
        assertEquals(account.getString("sessionId"), p.get(1));
        assertEquals("20231", p.get(2));
        assertEquals("300017", p.get(3));
        assertEquals("", p.get(5));
        assertEquals("false", p.get(6));
        assertEquals("WX", account.getString("loginType"));
        assertEquals(account.getString("thirdPartyOpenId"), p.get(7));
        assertFalse(p.get(7).isEmpty());
        String login = "login:loginMethod=WX,playerId=" + account.getString("playerId");
        String register = "register:loginMethod=WX";
        // A register event comes before the login event only when the account says newPlayer.
        assertEquals(account.getBoolean("newPlayer") ? List.of(register, login) : List.of(login),
                PlatformServicesProvider.adEvents);

        StandInState.reset();
        // After reset, a RELOGIN verdict makes the next login fail, answering Dist_LoginFailed
        // with -14003 as its first parameter.
        StandInState.verdict = StandInState.RELOGIN;
        List<List<String>> failed = listen("Dist_LoginFailed", 2);
        TestSupport.loginWithWeChat(activity);
        TestSupport.awaitDeferred("Dist_LoginFailed", failed);
        assertEquals("-14003", failed.get(0).get(0));
    }

    @Test
    public void payAnswersFailWhileUnpaidAndExtInfoWhenPaid() {
        LauncherActivity activity = TestSupport.launch();
        login(activity);
        List<List<String>> fail = listen("Dist_Pay_Fail", 0);
        // While unpaid, the purchase is answered as a failure, and the log shows the payment as
        // cancelled.
        pay("ext-1");
        idleUntil("Dist_Pay_Fail", () -> fail.size() == 1);
        assertTrue(pangu().contains("SDK_Pay onCancel"));

        StandInState.paid = true;
        List<List<String>> paid = listen("Dist_Pay_Success", 1);
        pay("ext-2");
        // Once paid, the success answer carries only the extInfo of that call, ext-2.
        TestSupport.awaitDeferred("Dist_Pay_Success", paid);
        assertEquals(List.of("ext-2"), paid.get(0));
    }

    @Test
    public void logoutFromGameAndFromChannelReachGame() {
        LauncherActivity activity = TestSupport.launch();
        login(activity);
        List<List<String>> logouts = listen("Dist_Logout", 0);
        trigger("SDK_Logout");
        idleUntil("Dist_Logout", () -> logouts.size() == 1);
        // After the game's logout, the login record reads 0.
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));

        // A logout that starts on the channel side must also reach the game as Dist_Logout.
        MsChannelProvider.logout();
        idleUntil("channel-side Dist_Logout", () -> logouts.size() == 2);
    }

    @Test
    public void protocolPagesShowOneAtATimeAndAgeTipsShow() {
        LauncherActivity activity = TestSupport.launch();
        trigger("SDK_ShowUserAgreementWithForce");
        idle();
        Dialog user = ShadowDialog.getLatestDialog();
        assertEquals("file:///android_asset/msld/protocol/user.html", pageOf(activity, user));
        trigger("SDK_ShowPrivacyAgreementWithForce");
        idle();
        // A second page request while one page is showing opens no new dialog, so the latest
        // dialog is still the user page.
        assertEquals(user, ShadowDialog.getLatestDialog());

        // Only after the first dialog closes can the privacy page open.
        view(activity, user, "pop_window_close").performClick();
        idle();
        trigger("SDK_ShowPrivacyAgreementWithForce");
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals("file:///android_asset/msld/protocol/private.html", pageOf(activity, privacy));
        view(activity, privacy, "pop_window_close").performClick();
        idle();
        assertFalse(privacy.isShowing());

        trigger("Show_Fit_Age_Dialog");
        idle();
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("本游戏适合16周岁以上玩家。", shadowOf(tips).getMessage().toString());
    }

    @Test
    public void userCenterDeleteAccountAdPurchaseAndShares() throws Exception {
        LauncherActivity activity = TestSupport.launch();
        String playerId = new JSONObject(login(activity).get(4)).getString("playerId");
        trigger("SDK_ShowUserCenterUnify");
        assertTrue(pangu().contains("SDK_ShowUserCenterUnify onSuccess"));
        List<List<String>> deleted = listen("SDK_DeleteAccount_Success", 0);
        trigger("SDK_DeleteAccount");
        assertEquals(1, deleted.size());
        // The integer amount 6 reaches the ad event as amount=6.0, together with the logged-in
        // player id.
        trigger("SDK_Ad_Purchase", 6);
        assertTrue(PlatformServicesProvider.adEvents.contains("purchase:amount=6.0,playerId=" + playerId));

        String png = png().getPath();
        List<List<String>> shares = listen("Dist_Share", 1);
        // listen() keeps adding to shares, and the final assertion checks all four answers in
        // order: the two image and link shares answer 0, the link-less QQ share answers -16001 and
        // the missing image answers -16002.
        trigger("SDK_SendWeixinMessage", "u", 2, 0, "", "t", "d", png, false, 0);
        TestSupport.awaitDeferred("WeChat image share", shares);
        trigger("SDK_SendQQMessage", "u", 0, 1, "https://example.com/x", "t", "s", png, false, 0);
        TestSupport.awaitDeferred("QQ webpage share", shares);
        trigger("SDK_SendQQMessage", "u", 0, 1, "", "t", "s", png, false, 0);
        TestSupport.awaitDeferred("QQ share without link", shares);
        trigger("SDK_SendQQMessage", "u", 0, 0, "", "t", "s", png + ".missing", false, 0);
        TestSupport.awaitDeferred("QQ share without image", shares);
        assertEquals(List.of(List.of("0"), List.of("0"), List.of("-16001"), List.of("-16002")), shares);

        // Once the channel player has logged out, the user center and deletion are refused.
        trigger("SDK_Logout");
        // The refusal may only take effect once the logout has finished, so each poll triggers the
        // user center again until the not-logged-in failure is logged.
        idleUntil("user center refused", () -> {
            trigger("SDK_ShowUserCenterUnify");
            return pangu().contains("SDK_ShowUserCenterUnify onFail code=-13002 msg=not logged in");
        });
        List<List<String>> refused = listen("SDK_DeleteAccount_Failed", 0);
        // Deletion is also refused after the logout, and the failure is answered at once, since no
        // idle comes before the assertion.
        trigger("SDK_DeleteAccount");
        assertEquals(1, refused.size());
    }

    @Test
    public void queriesAnswerChannelPackageValues() {
        TestSupport.launch();
        assertEquals("300017", ask("SDK_GetNewChannel"));
        assertEquals("pangu", ask("Get_SDK_Name"));
        assertEquals("true", ask("SDK_IsFuncSupport", "login"));
        assertEquals("false", ask("SDK_IsFuncSupport", "floatView"));
        assertEquals("false", ask("SDK_IsShowShare"));
        assertEquals("false", ask("SDK_IsPublic"));
        // SDK_ShowRealNameVerifyView answers "none" and must not send its failure either.
        List<List<String>> verify = listen("Dist_ShowRealNameVerifyView_Failed", 2);
        assertEquals("none", ask("SDK_GetPolicyInfo"));
        assertEquals("none", ask("SDK_ShowRealNameVerifyView"));
        assertTrue(verify.isEmpty());
    }

    @Test
    public void extraBundleReachesRoleReportAndExitDialogEndsProcessOnConfirm() {
        LauncherActivity activity = TestSupport.launch();
        for (int type : new int[]{0, 1, 3, 2, 7}) {
            trigger("SDK_SetExtraBundle", "r1", "Ann", "10", "s1", "S1", "0", "0", "g", type);
        }
        // Of the five types tried, exactly three lead to a role report.
        assertEquals(3, StandInState.roleReports.size());

        trigger("SDK_GameExit");
        idle();
        exitDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The negative button dismisses the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());

        trigger("SDK_GameExit");
        idle();
        // System.exit is refused by a security manager for this one click; the kill is recorded.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException e = assertThrows(SecurityException.class,
                    () -> exitDialogButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The security manager is removed even when the assertion fails, so other tests can
            // still exit the usual way.
            System.setSecurityManager(null);
        }
        // Finishing and the recorded kill have already happened when the exit call throws, so both
        // are in place before the exit.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void uiThreadWrapperAndImageBytes() throws Exception {
        TestSupport.launch();
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        Runnable wrapper = SDKPlugin.RunOnUIThread(() -> ranOn.set(Thread.currentThread()));
        // RunOnUIThread only wraps the task; nothing runs until the wrapper itself is run.
        assertNull(ranOn.get());
        Thread worker = new Thread(wrapper);
        worker.start();
        worker.join();
        // Run from a worker thread, the wrapper posts the task to the main looper, which idleUntil
        // drains.
        idleUntil("UI run", () -> ranOn.get() != null);
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());

        File png = png();
        assertArrayEquals(PNG, IDSSDK.GetPngBytesByPath(png.getPath()));
        // A missing file gives null and no exception.
        assertNull(IDSSDK.GetPngBytesByPath(new File(tmp.getRoot(), "none.png").getPath()));
        byte[] jpeg = IDSSDK.GetCompressPngBytesByPath(png.getPath(), 50);
        assertEquals((byte) 0xFF, jpeg[0]);
        // The compressed result starts with the JPEG start-of-image marker FF D8, so it is JPEG
        // and not PNG.
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void unknownRouteFailsAndUnknownHandlerIsIgnored() {
        LauncherActivity activity = TestSupport.launch();
        List<Integer> codes = new ArrayList<>();
        MSLDSDK.action(activity, "nowhere/thing", null, new MSLDCallback<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                codes.add(0);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                codes.add(code);
            }
        });
        // An unknown route fails through onFail with CODE_ROUTE_NOT_FOUND, and it does so
        // synchronously, since no idle comes before the check.
        assertEquals(List.of(SDKRouter.CODE_ROUTE_NOT_FOUND), codes);
        // An unknown synchronous action returns null instead of throwing.
        assertNull(MSLDSDK.syncAction(activity, "coreData/nothing", null));

        List<List<String>> inner = listen("Inner", 1);
        List<String> outerSeen = new ArrayList<>();
        EventPlugin.RegHandler("Outer", () -> {
            trigger("No_Such_Handler", "x");
            trigger("Inner", "in");
            // After the nested triggers, the outer handler must still read its own parameter, so
            // nested calls do not overwrite it.
            EventPlugin.GetParam(0, 0);
            outerSeen.add(EventPlugin.GetValStr());
        });
        trigger("Outer", "out");
        assertEquals(List.of(List.of("in")), inner);
        assertEquals(List.of("out"), outerSeen);
    }

    private static List<String> login(LauncherActivity activity) {
        // Login answers Dist_LoginSuccess with eight parameters, and this returns those of the
        // first answer.
        List<List<String>> ok = listen("Dist_LoginSuccess", 8);
        TestSupport.loginWithWeChat(activity);
        TestSupport.awaitDeferred("Dist_LoginSuccess", ok);
        return ok.get(0);
    }

    private static void pay(String extInfo) {
        // extInfo appears in the order id too, so each call places a separate order.
        trigger("SDK_Pay", 6, "p1", "order-" + extInfo, "gems", "Gems", "gem6", 1, extInfo);
    }

    /** The handler's answer in call 1 after "Call!", "none" when it wrote none. */
    private static String ask(String handler, Object... inputs) {
        // Placing "none" in the answer slot before the trigger lets handlers that write nothing
        // answer "none".
        EventPlugin.SetParamCount(1, 1);
        EventPlugin.SetValStr("none");
        EventPlugin.SetParam(1, 0);
        trigger(handler, inputs);
        // Idling and then running the deferred calls flushes answers posted to the main looper
        // before the answer is read.
        idle();
        callDeferred();
        EventPlugin.RegHandler("Call!", () -> { });
        return answer(0);
    }

    private static void exitDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs the work the click posts, such as the dismissal, finishing the activity and
        // the exit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> pangu() {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps the messages in order for the whole test, so log order can be checked
        // with indexOf.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(IDSSDK.LOG_TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static android.view.View view(LauncherActivity activity, Dialog dialog, String id) {
        // Looks the view up by its resource name through TestSupport.id and gives null if the
        // dialog lacks it.
        return dialog.findViewById(TestSupport.id(id));
    }

    private static String pageOf(LauncherActivity activity, Dialog dialog) {
        // Gives the last URL loaded into the dialog's web view.
        return shadowOf((WebView) view(activity, dialog, "pop_window_webview")).getLastLoadedUrl();
    }

    private File png() throws Exception {
        // Each call writes the bytes into a new file, which TemporaryFolder deletes after the
        // test.
        File file = tmp.newFile();
        Files.write(file.toPath(), PNG);
        return file;
    }
}
