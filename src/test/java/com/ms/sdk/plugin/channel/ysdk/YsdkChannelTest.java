/*
 * The YSDK channel as the game and the host reach it: channelProxy routes and EventPlugin calls,
 * activity results, new intents and the WeChat entry activity, against the YSDK stand-in.
 */
package com.ms.sdk.plugin.channel.ysdk;

import static com.ralrevia.sdk.TestSupport.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.stub.MsHostServer;
import com.ralrevia.sdk.LauncherActivity;
import com.ralrevia.sdk.TestSupport;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.ysdk.StandInState;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test starts from a freshly launched LauncherActivity and a cleared MsHostServer. tearDown
 * resets StandInState, so values such as verdict or paid do not carry into the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class YsdkChannelTest {
    private LauncherActivity activity;
    private final Instrumentation host = InstrumentationRegistry.getInstrumentation();

    @Before
    public void setUp() {
        // clear() empties what MsHostServer recorded, so lastNotice only sees the login notices of
        // the current test.
        MsHostServer.startFor(RuntimeEnvironment.getApplication()).clear();
        activity = TestSupport.launch();
    }

    @After
    public void tearDown() {
        StandInState.reset();
    }

    /** The answer of a route: ["ok", data] or [code, data]. */
    private List<String> route(String route, Object... keyValues) {
        // keyValues must come as key, value pairs; each key is cast to String.
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        List<String> answer = new ArrayList<>();
        // The callback may run later. The list is returned at once, stays empty until the callback
        // runs, and then holds two entries, which is why callers wrap it in await.
        MSLDSDK.action(activity, route, params, new MSLDCallback<Object>() {
            public void onSuccess(String message, Object data) {
                answer.add("ok");
                answer.add(String.valueOf(data));
            }

            public void onFail(int code, String message, Object data) {
                answer.add(String.valueOf(code));
                answer.add(String.valueOf(data));
            }
        });
        return answer;
    }

    /**
     * Idles through TestSupport.idleUntil under the label "answer" until the callback has written
     * into the list.
     */
    private static List<String> await(List<String> answer) {
        TestSupport.idleUntil("answer", () -> !answer.isEmpty());
        return answer;
    }

    /** The host launches what login(WX) started: WeChat's answer, errCode changed if given. */
    private void weChatAnswers(Integer errCode) {
        TestSupport.idle();
        // login(WX) is expected to have started WXEntryActivity; the assertion pins that class
        // name.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralrevia.sdk.wxapi.WXEntryActivity", started.getComponent().getClassName());
        if (errCode != null) {
            // With errCode null the started intent is used as it is, which is how wxLogin gets a
            // successful answer.
            started.putExtra("_wxapi_baseresp_errcode", errCode);
        }
        // Building WXCallBackActivity from the started intent plays WeChat handing its answer back
        // to the app.
        Robolectric.buildActivity(WXCallBackActivity.class, started).setup();
    }

    /** The QQ app answers the activity login(QQ) started for a result. */
    private void qqAnswers(int resultCode) {
        TestSupport.idle();
        // QQ login is started for a result, so its answer arrives through receiveResult with the
        // given code and an empty data intent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, resultCode, new Intent());
    }

    /**
     * channelLoginType "1" selects WeChat directly. The openid returned is the one stored in the
     * login record afterwards.
     */
    private String wxLogin() {
        List<String> answer = route("channelProxy/login", "channelLoginType", "1");
        weChatAnswers(null);
        assertEquals("ok", await(answer).get(0));
        return record().open_id;
    }

    /**
     * getLoginRecord fills the passed UserLoginRet. Its int result is asserted as 0 after logout
     * or a failed login, and as 1 after the QQ login.
     */
    private static UserLoginRet record() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret;
    }

    private JSONObject lastNotice() {
        // Waits until MsHostServer holds at least one login notice, then returns the newest one.
        TestSupport.idleUntil("login notice", () -> !MsHostServer.get().loginNotices().isEmpty());
        List<JSONObject> notices = MsHostServer.get().loginNotices();
        return notices.get(notices.size() - 1);
    }

    private void click(Dialog dialog, String name) {
        // id(name) turns a view's resource name into its id.
        dialog.findViewById(id(name)).performClick();
    }

    private void pauseResume() {
        // A pause followed by a resume lets the activity's resume-time checks run, such as picking
        // up StandInState.notice.
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
    }

    @Test
    public void weChatInTheDialogLogsInThenTheStoredRecordLogsInAtOnce() throws Exception {
        // Each Dist_LoginSuccess event is read up to index 7, which holds the openid.
        List<List<String>> success = TestSupport.listen("Dist_LoginSuccess", 8);
        TestSupport.loginWithWeChat(activity);
        TestSupport.awaitDeferred("Dist_LoginSuccess", success);
        String openId = record().open_id;
        assertEquals(openId, success.get(0).get(7));
        JSONObject notice = lastNotice();
        assertEquals("WX", notice.getString("loginFlag"));
        assertEquals(openId, notice.getString("openid"));

        // The dialog count and the next started activity are captured, so the second SDK_Login can
        // be shown to open no dialog and start no activity.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Intent lastStarted = shadowOf(activity).peekNextStartedActivity();
        TestSupport.trigger("SDK_Login");
        TestSupport.awaitDeferred("second Dist_LoginSuccess", success);
        assertEquals(openId, success.get(success.size() - 1).get(7));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertSame(lastStarted, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void qqInTheDialogCompletesInTheActivityResult() throws Exception {
        List<String> answer = route("channelProxy/login");
        TestSupport.idleUntil("login dialog", () -> ShadowDialog.getLatestDialog() != null);
        TestSupport.idle();
        // The login dialog is expected to be exactly as wide as the activity's decor view.
        assertEquals(activity.getWindow().getDecorView().getWidth(),
                ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth());
        click(ShadowDialog.getLatestDialog(), "ll_qq_login");
        qqAnswers(Activity.RESULT_OK);
        assertEquals("ok", await(answer).get(0));
        // A successful QQ login closes the chooser dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("QQ", lastNotice().getString("loginFlag"));
        // For QQ the notice's openkey is the pay token, while the WeChat payment param uses the
        // access token.
        assertEquals(record().getPayToken(), lastNotice().getString("openkey"));
    }

    @Test
    public void channelLoginTypeOverridesTheViewType() {
        // Type "0" with no stored login fails at once with -13001. Omitting the type, as in the QQ
        // test, opens the chooser dialog instead.
        assertEquals("-13001", await(route("channelProxy/login", "channelLoginType", "0")).get(0));
        wxLogin();
        // After the WeChat login, type "0" answers ok from the stored record without showing any
        // dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals("ok", await(route("channelProxy/login", "channelLoginType", "0")).get(0));

        YSDKApi.logout();
        // Type "2" goes straight to QQ; no dialog is clicked before qqAnswers.
        List<String> answer = route("channelProxy/login", "channelLoginType", "2");
        qqAnswers(Activity.RESULT_OK);
        assertEquals("ok", await(answer).get(0));
        assertEquals(1, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void antiAddictionVerdictsOfTheWeChatLogin() {
        // The verdict is set before wxLogin, so it applies to the login that is about to happen.
        StandInState.verdict = StandInState.VISITOR;
        wxLogin();
        assertEquals("visitor login", record().msg);

        YSDKApi.logout();
        StandInState.verdict = StandInState.NEEDS_REAL_NAME;
        List<String> answer = route("channelProxy/login", "channelLoginType", "1");
        weChatAnswers(null);
        TestSupport.idle();
        // Under NEEDS_REAL_NAME the route gives no answer at all, even after idling, and no login
        // record is kept.
        assertTrue(answer.isEmpty());
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));

        StandInState.verdict = StandInState.RELOGIN;
        // RELOGIN with reloginCode 1002 ends the login with -13003 and leaves no record.
        StandInState.reloginCode = 1002;
        answer = route("channelProxy/login", "channelLoginType", "1");
        weChatAnswers(null);
        assertEquals("-13003", await(answer).get(0));
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void loginFailureFlagsReachTheGameWithTheirCodes() {
        List<List<String>> failed = TestSupport.listen("Dist_LoginFailed", 2);
        TestSupport.trigger("SDK_Login");
        TestSupport.idleUntil("login dialog", () -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), "ll_qq_login");
        qqAnswers(Activity.RESULT_CANCELED);
        TestSupport.awaitDeferred("Dist_LoginFailed", failed);
        // A cancelled QQ login reaches the game as Dist_LoginFailed, with -13001 as its first
        // value.
        assertEquals("-13001", failed.get(0).get(0));

        // Each pair maps a WeChat errCode to the expected route code: user cancel and auth denied
        // both give -13001, and a common error gives -14003.
        int[][] wxCodes = {{BaseResp.ErrCode.ERR_USER_CANCEL, -13001}, {BaseResp.ErrCode.ERR_AUTH_DENIED, -13001},
                {BaseResp.ErrCode.ERR_COMM, -14003}};
        for (int[] codes : wxCodes) {
            List<String> answer = route("channelProxy/login", "channelLoginType", "1");
            weChatAnswers(codes[0]);
            assertEquals(String.valueOf(codes[1]), await(answer).get(0));
        }
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void payIsUnpaidUnlessSetPaid() {
        wxLogin();
        List<List<String>> fail = TestSupport.listen("Dist_Pay_Fail", 0);
        // With paid still false, price 6 is expected to be recorded as recharge:60, yet the game
        // receives Dist_Pay_Fail.
        TestSupport.trigger("SDK_Pay", 6, "p1", "order-1", "desc", "gems", "g1", 1, "ext-1");
        TestSupport.idleUntil("Dist_Pay_Fail", () -> !fail.isEmpty());
        assertEquals("[recharge:60]", StandInState.payments.toString());

        StandInState.paid = true;
        List<List<String>> success = TestSupport.listen("Dist_Pay_Success", 1);
        TestSupport.trigger("SDK_Pay", 6, "p1", "order-2", "desc", "gems", "g1", 1, "ext-2");
        TestSupport.awaitDeferred("Dist_Pay_Success", success);
        // The first value of Dist_Pay_Success is the ext of that payment, here ext-2.
        assertEquals("ext-2", success.get(0).get(0));
    }

    @Test
    public void payRulesByPriceRecordAndChannel() throws Exception {
        wxLogin();
        assertEquals("[-15006, o1]", await(route("channelProxy/pay", "pay_price", "0.99", "mchOrderNo", "o1")).toString());
        assertEquals("-15008", await(route("channelProxy/pay", "pay_price", "0", "mchOrderNo", "o2")).get(0));
        assertEquals("-15008", await(route("channelProxy/pay", "pay_price", "six", "mchOrderNo", "o3")).get(0));
        assertEquals("[recharge:9]", StandInState.payments.toString());
        StandInState.paid = true;
        assertEquals("[ok, o4]", await(route("channelProxy/pay", "pay_price", "6.00", "mchOrderNo", "o4")).toString());
        // A second payment started before the first one's result: each caller gets its own order.
        List<String> first = route("channelProxy/pay", "pay_price", "6.00", "mchOrderNo", "o6");
        assertEquals("[ok, o7]", await(route("channelProxy/pay", "pay_price", "6.00", "mchOrderNo", "o7")).toString());
        assertEquals("[ok, o6]", await(first).toString());

        // channelIdentifier is private and is set by reflection to YSDK_CASUAL. The next pay
        // passes url_params instead of an order number and is recorded as buyGoods.
        Field identifier = MsYsdkLogic.class.getDeclaredField("channelIdentifier");
        identifier.setAccessible(true);
        identifier.set(MsYsdkLogic.getInstance(), "YSDK_CASUAL");
        assertEquals("ok", await(route("channelProxy/pay", "pay_price", "6.00", "url_params", "goods-1")).get(0));
        // Index 4 follows from the entries before it: recharge:9 for o1 at 0, then o4, o6 and o7
        // at 1 to 3, so the goods purchase lands at 4.
        assertEquals("buyGoods:goods-1", StandInState.payments.get(4));

        YSDKApi.logout();
        // Once logged out, even a valid price fails with -15008.
        assertEquals("-15008", await(route("channelProxy/pay", "pay_price", "6.00", "mchOrderNo", "o5")).get(0));
    }

    @Test
    public void logoutAndPaymentParam() throws Exception {
        wxLogin();
        // getPaymentParam answers with JSON text as its data. After a WeChat login, loginFlag is
        // "WX", openkey is the access token and zoneid is "1".
        JSONObject param = new JSONObject(await(route("channelProxy/getPaymentParam")).get(1));
        assertEquals("WX", param.getString("loginFlag"));
        assertEquals(record().getAccessToken(), param.getString("openkey"));
        assertEquals("1", param.getString("zoneid"));

        List<List<String>> logout = TestSupport.listen("Dist_Logout", 0);
        // SDK_Logout sends Dist_Logout and clears the login record.
        TestSupport.trigger("SDK_Logout");
        TestSupport.idleUntil("Dist_Logout", () -> !logout.isEmpty());
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void roleReportsForumAndPrivilege() {
        // Four data types are sent, but only three role reports are expected. The idle after
        // reaching three checks that no fourth arrives late.
        for (int dataType : new int[]{0, 1, 3, 2}) {
            TestSupport.trigger("SDK_SetExtraBundle", "r1", "hero", "12", "s1", "east", "0", "0", "g", dataType);
        }
        TestSupport.idleUntil("3 role reports", () -> StandInState.roleReports.size() == 3);
        TestSupport.idle();
        assertEquals(3, StandInState.roleReports.size());
        // The first report holds server id, server name, role id, role name, a number, level 12
        // and a final -1. The second ends in a 13-digit number instead.
        assertTrue(StandInState.roleReports.get(0).matches("s1\\|east\\|r1\\|hero\\|\\d+\\|12\\|-1"));
        assertTrue(StandInState.roleReports.get(1).matches(".*\\|12\\|\\d{13}"));
        assertTrue(StandInState.roleReports.get(2).endsWith("|12|-1"));

        assertEquals("ok", await(route("channelProxy/gotoForum")).get(0));
        assertEquals("ok", await(route("channelProxy/gotoPrivilege")).get(0));
        // The forum and privilege routes open bbs and vplayer, in that order.
        assertEquals("[bbs, vplayer]", StandInState.features.toString());
    }

    /**
     * Builds a notice and also installs it as StandInState.notice, so the next resume picks it up.
     * The url is a local asset page.
     */
    private static AntiAddictRet notice(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "title" + type;
        ret.content = "content" + type;
        ret.url = "file:///android_asset/msld/protocol/user.html";
        StandInState.notice = ret;
        return ret;
    }

    @Test
    public void antiAddictionNoticesOneAtATime() {
        wxLogin();
        AntiAddictRet first = notice(1, 0);
        pauseResume();
        // A type 1, modal 0 notice shows the anti-addiction dialog with its own title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(id("ms_sdk_anti_addict_title"));
        assertEquals("title1", title.getText().toString());
        notice(2, 0);
        pauseResume();
        // While that dialog is open, the type 2 notice is not executed; executed still holds only
        // the first notice.
        assertEquals(List.of(first), StandInState.executed);
        click(dialog, "ms_btn_sdk_anti_addict_know");
        assertFalse(dialog.isShowing());

        // Type 4 counts as executed, making two, but opens no new dialog: the latest dialog is
        // still the first one.
        notice(4, 0);
        pauseResume();
        assertEquals(2, StandInState.executed.size());
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        List<List<String>> logout = TestSupport.listen("Dist_Logout", 0);
        // Type 3 with modal 1 opens a web popup instead. Closing it sends Dist_Logout and clears
        // the login record.
        notice(3, 1);
        pauseResume();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id("pop_window_close")).performClick();
        TestSupport.idleUntil("Dist_Logout", () -> !logout.isEmpty());
        assertFalse(popup.isShowing());
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void wakeupAndLifecycle() throws Exception {
        String openId = wxLogin();
        // A wakeup intent for the same WeChat openid keeps the login, while one naming a different
        // openid clears it.
        host.callActivityOnNewIntent(activity, new Intent().putExtra("platform", "WX").putExtra("openid", openId));
        TestSupport.idle();
        assertEquals(openId, record().open_id);
        host.callActivityOnNewIntent(activity, new Intent().putExtra("platform", "WX").putExtra("openid", "other"));
        TestSupport.idle();
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));

        // Pause and resume turn StandInState.gameRunning off and back on.
        host.callActivityOnPause(activity);
        assertFalse(StandInState.gameRunning);
        host.callActivityOnResume(activity);
        assertTrue(StandInState.gameRunning);

        // isLogin is read from a static field (get(null)). A login sets it, and onDestroy clears
        // it.
        Field isLogin = MsYsdkLogic.class.getDeclaredField("isLogin");
        isLogin.setAccessible(true);
        wxLogin();
        assertEquals("ok", await(route("channelProxy/login", "channelLoginType", "0")).get(0));
        assertTrue((Boolean) isLogin.get(null));
        host.callActivityOnDestroy(activity);
        assertFalse((Boolean) isLogin.get(null));
    }

    /**
     * Writes the WeChat response into a bundle, adds extras in pairs, and runs WXCallBackActivity,
     * which must finish. It then returns the first intent that activity forwarded.
     */
    private Intent forwarded(BaseResp resp, String... extras) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().putExtras(bundle);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Cleared first, so get(0) is the intent forwarded by this call.
        StandInState.intents.clear();
        Activity entry = Robolectric.buildActivity(WXCallBackActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        return StandInState.intents.get(0);
    }

    @Test
    public void weChatCallbackForwardsTheResponse() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = -4;
        auth.errStr = "denied";
        auth.transaction = "t1";
        auth.openId = "wx-open";
        auth.code = "c1";
        auth.country = "CN";
        auth.lang = "zh_CN";
        Intent out = forwarded(auth, "platformId", "wechat");
        // The auth fields come out as wx_ extras, while platformId, country and lang keep their
        // plain names.
        assertEquals(-4, out.getIntExtra("wx_errCode", 0));
        assertEquals("denied|t1|wx-open|wechat|c1|CN|zh_CN", String.join("|", out.getStringExtra("wx_errStr"),
                out.getStringExtra("wx_transaction"), out.getStringExtra("wx_openId"), out.getStringExtra("platformId"),
                out.getStringExtra("wx_code"), out.getStringExtra("country"), out.getStringExtra("lang")));

        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = -2;
        share.transaction = "WXShare1";
        assertEquals(-2, forwarded(share).getIntExtra("wx_share_err_code", 0));
        share.transaction = "other";
        // Only the transaction WXShare1 gets wx_share_err_code; "other" gets neither that extra
        // nor wx_code.
        assertFalse(forwarded(share).hasExtra("wx_share_err_code"));
        assertFalse(forwarded(share).hasExtra("wx_code"));

        AddCardToWXCardPackage.Resp card = new AddCardToWXCardPackage.Resp();
        card.transaction = "wechatAddCardToWXCardPackage";
        // The card list extra is passed through under its original key, with its value unchanged.
        assertEquals("cards", forwarded(card, "_wxapi_add_card_to_wx_card_list", "cards")
                .getStringExtra("_wxapi_add_card_to_wx_card_list"));
    }

    /** The host answers the permission request the activity made last: all granted. */
    private void hostGrants() {
        // The permission request shows up as an activity started for a result. new
        // int[names.length] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    @Test
    public void phoneStateIsAskedAtCreateAndTheAnswerReachesPermissionManager() {
        // READ_PHONE_STATE is already requested during onCreate, before the test takes any step.
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        // The request made at create is answered first, so the next started-for-result intent is
        // the PermissionManager request.
        hostGrants();

        List<String> granted = new ArrayList<>();
        PermissionManager.getInstance().request(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                (ok, denied) -> granted.addAll(ok));
        hostGrants();
        // The granted list reaches PermissionManager's callback as the ok list, holding only
        // READ_PHONE_STATE.
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), granted);
    }
}
