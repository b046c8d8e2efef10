/*
 * Dlog's jobs, checked by what the server replacement receives: init and the reports made before
 * it, player login/logout with the heartbeat, background/foreground, the event methods, the filter.
 */
package com.ms.sdk.plugin.dlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Build;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ms.sdk.plugin.dlog.mannager.ParamMannager;
import com.ms.sdk.plugin.dlog.mannager.ReportManager;
import com.ms.sdk.stub.MsHostServer;
import com.ralrevia.sdk.LauncherActivity;
import com.ralrevia.sdk.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlogTest {
    private LauncherActivity activity;

    @Before
    public void setUp() {
        MsHostServer.startFor(RuntimeEnvironment.getApplication()).clear();
        activity = TestSupport.launch();
        // Waiting for DeviceStart shows that the launch's init has sent its first report, so the
        // clear below cannot race with it and drop a later report by mistake.
        TestSupport.idleUntil("DeviceStart", () -> !named("DeviceStart").isEmpty());
        logout(); // a session an earlier test left
        // Clearing after the logout removes DeviceStart and any PlayerLogout, so the counts that
        // named() and only() take in each test start from zero.
        MsHostServer.get().clear();
    }

    @After
    public void tearDown() {
        MsHostServer.get().clear();
    }

    @Test
    public void initSendsDeviceStartWithCommonParamsAndTheReportsMadeBefore() throws Exception {
        // as in a new process: not initialized yet, so reports wait
        set(Dlog.class, null, "initialized", false);
        set(ReportManager.class, ReportManager.getInstance(), "awake", false);
        // With initialized and awake forced false, this report cannot go out yet and must be held
        // until the init below, which is why it later carries game_id g2 and not the launch's
        // params.
        Dlog.customEventFlow("early", "p", "v", "", "");

        // The arguments map in order to game_id, game_appkey, channel_id, device_id and
        // sdk_version, as the joined assertion below checks; the last, empty argument is not
        // checked.
        Dlog.init(RuntimeEnvironment.getApplication(), "g2", "k2", "ch2", "dev2", "9.9", "");
        // Init finishes off the test thread, so both waits are needed before only() can count
        // DeviceStart reports.
        TestSupport.idleUntil("init", Dlog::isInitialized);
        TestSupport.idleUntil("DeviceStart", () -> !named("DeviceStart").isEmpty());
        JSONObject start = only("DeviceStart");
        // One joined string shows all six values on a failure; pkg_name comes from the application
        // and not from init's arguments.
        assertEquals("g2 k2 ch2 dev2 9.9 com.ralrevia.sdk", start.getString("game_id") + " "
                + start.getString("game_appkey") + " " + start.getString("channel_id") + " "
                + start.getString("device_id") + " " + start.getString("sdk_version") + " " + start.getString("pkg_name"));
        assertEquals(Build.VERSION.RELEASE, start.getString("terml_os_version"));
        // Device values vary with the Robolectric device, so they are only checked for being
        // present or positive.
        assertTrue(start.getInt("screen_width") > 0 && start.getInt("terml_memory_mb") > 0);
        assertTrue(start.has("client_time") && start.has("sys_lang") && start.has("terml_network"));
        // the early report went after init, with init's params
        JSONObject early = only("CustomEvent");
        assertEquals("early", early.getString("event_id"));
        assertEquals("g2", early.getString("game_id"));
    }

    @Test
    public void loginReportsOnceBeatsWhileLoggedInAndLogoutEndsBoth() {
        // An empty player id is refused with false, and no PlayerLogin is reported for it.
        assertFalse(Dlog.playerLogin("", "a", "c", "n", "YSDK", "1"));
        assertTrue(Dlog.playerLogin("p1", "a1", "c1", "n1", "YSDK", "1"));
        // A second login while p1 is logged in still returns true, but only() and the p1 in the
        // heartbeat show that it neither sends a report nor replaces the player.
        assertTrue(Dlog.playerLogin("p2", "a2", "c2", "n2", "YSDK", "0"));
        beat();
        TestSupport.idleUntil("HeartBeat", () -> !named("HeartBeat").isEmpty());
        JSONObject login = only("PlayerLogin");
        assertEquals("p1 c1 YSDK 1", login.optString("player_id") + " " + login.optString("character_id")
                + " " + login.optString("login_type") + " " + login.optString("reg_flag"));
        assertEquals("p1", named("HeartBeat").get(0).optString("player_id"));

        Dlog.playerLogout();
        TestSupport.idleUntil("logged out", () -> !ParamMannager.getInstance().isLogin());
        assertEquals("p1", only("PlayerLogout").optString("player_id"));
        // Clear, beat and then sync: any heartbeat due after the logout would arrive before Sync,
        // so an empty list proves that the beat stopped.
        MsHostServer.get().clear();
        beat();
        sync();
        assertTrue(named("HeartBeat").isEmpty());
    }

    @Test
    public void backgroundAndForegroundResendLogoutAndLoginOnlyWhileLoggedIn() {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnStop(activity);
        host.callActivityOnStart(activity);
        // With no player logged in, stop and start must send nothing; sync makes sure that
        // anything they sent would already be here.
        sync();
        assertTrue(named("PlayerLogout").isEmpty() && named("PlayerLogin").isEmpty());

        Dlog.playerLogin("p3", "a3", "c3", "n3", "QQ", "0");
        host.callActivityOnStop(activity);
        TestSupport.idleUntil("PlayerLogout", () -> !named("PlayerLogout").isEmpty());
        // Going to the background reports PlayerLogout but keeps the session, so the foreground
        // can report PlayerLogin again with the same login_type, QQ.
        assertTrue(ParamMannager.getInstance().isLogin());
        host.callActivityOnStart(activity);
        TestSupport.idleUntil("PlayerLogin again", () -> named("PlayerLogin").size() == 2);
        assertEquals("QQ", named("PlayerLogin").get(1).optString("login_type"));
    }

    @Test
    public void eventMethodsSendTheirNamesFieldsAndNumbers() {
        Dlog.characterLogin("u1", "s1", "c1", "hero", "7", "x", "{}");
        Dlog.characterActs("u1", "s1", "8", "2", "k", "knight", "m", "x", "{}");
        Dlog.characterLevelup("8", "c2", "10", "20", "30", "quest", "sub", "x", "{}");
        Dlog.moneyFlow("m1", "100", "-5", "buy", "sub", "1", "gold", "x", "{}");
        Dlog.itemFlow("i1", "t", "sword", "3", "1", "drop", "sub", "2", "5", "blue", "x", "{}");
        Dlog.itemMoneyFlow("im1", "t", "sword", "2", "50", "gold", "mall", "shop1", "x", "{}");
        Dlog.gamePlayMode("g1", "start", "pvp", "info", "1.5", "mode1", "Arena", "lv", "hard", "", "x", "{}");
        Dlog.activityFlow("a1", "type", "join", "act1", "sub1", "scene1", "x", "{}");
        Dlog.funnelAnalysis("f", "main1", "step1", "x", "{}");
        Dlog.customEventFlow("ev1", "p", "v", "x", "{}");
        Dlog.sdkCustomEventFlow("ev2", "p", "v", "x", "{}");
        Dlog.extensionEvent("MyTable", "{}", "{\"k\":1}");
        Dlog.roundFlow("b1", "rank", "1200", "300", "win", "1", "50", "x");
        // setUp cleared the reports, so exactly 13 means one report per call, with no extra and
        // none missing.
        TestSupport.idleUntil("13 reports", () -> MsHostServer.get().reports().size() == 13);

        expect("dlog_game_character_login", "uid", "u1", "zone_id", "s1", "character_id", "c1",
                "character_name", "hero", "character_level", 7, "ext_str1", "x", "ext_map", "{}");
        expect("dlog_game_character_acts", "opt_type", 2, "career_name", "knight", "character_level", 8);
        // character_id c1 comes from characterLogin above, so events carry the last logged-in
        // character and the call order matters; the first argument, "8", arrives as before_level
        // 8.
        expect("dlog_game_character_levelup", "character_id", "c1", "phase_id", "c2", "before_level", 8,
                "before_exp", 10, "after_exp", 20, "use_duration", 30, "sub_reason", "sub");
        expect("MoneyFlow", "character_id", "c1", "opt_id", "m1", "after_currency_num", 100,
                "currency_change_num", -5, "currency_change_type", 1, "currency_type", "gold");
        expect("ItemFlow", "item_id", "sword", "after_item_num", 3, "item_change_type", 2, "item_level", 5,
                "item_quality", "blue");
        expect("ItemMoneyFlow", "item_num", 2, "currency_num", 50, "currency_type", "gold", "shop_id", "shop1");
        // The string "1.5" must arrive as the JSON number 1.5, which expect compares as a double.
        expect("dlog_game_playmode", "playmode_status", "start", "use_duration", 1.5, "main_param", "lv",
                "difficult_degree", "hard");
        expect("ActivityFlow", "opt_id", "a1", "activity_scene_id", "scene1");
        expect("FunnelAnalysis", "funnel_main_step_id", "main1", "funnel_sub_step_id", "step1");
        expect("CustomEvent", "event_id", "ev1", "event_param_value", "v");
        expect("sdkCustomEvent", "event_id", "ev2");
        expect("MyTable", "log_map", "{\"k\":1}");
        expect("RoundFlow", "battleID", "b1", "roundScore", 1200, "rank", 1, "gold", 50, "result", "win");
    }

    @Test
    public void filteredEventsAreNotSentAndAFailedLogoutStillEndsTheSession() {
        String appKey = ParamMannager.getInstance().getCommonParamBean().getGame_appkey();
        // The filter is keyed by the current app key, so it only takes effect once init fetches it
        // again on the next launch.
        MsHostServer.get().setFilter(appKey, "MoneyFlow", "PlayerLogout");
        TestSupport.launch(); // init asks for the filter again
        TestSupport.idleUntil("DeviceStart", () -> !named("DeviceStart").isEmpty());

        Dlog.playerLogin("p5", "a5", "c5", "n5", "YSDK", "0");
        Dlog.moneyFlow("m1", "100", "-5", "buy", "sub", "1", "gold", "", "");
        Dlog.playerLogout();
        // Even with PlayerLogout filtered out, isLogin must turn false, so the session ends
        // although no report is sent.
        TestSupport.idleUntil("logged out", () -> !ParamMannager.getInstance().isLogin());
        sync();
        assertTrue(named("MoneyFlow").isEmpty() && named("PlayerLogout").isEmpty());
        // The unfiltered PlayerLogin still goes out exactly once.
        assertEquals(1, named("PlayerLogin").size());
    }

    private static void logout() {
        Dlog.playerLogout();
        // playerLogout completes asynchronously, so callers such as setUp rely on this wait before
        // they clear the reports.
        TestSupport.idleUntil("logged out", () -> !ParamMannager.getInstance().isLogin());
    }

    // One heartbeat period on the main looper's clock.
    private static void beat() {
        // idleFor runs every delayed main-looper task that falls due within 61 simulated seconds,
        // without any real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    // Reports go out in order, so once this one arrived every earlier one has.
    private static void sync() {
        // Sync is an event name that no test reports otherwise, so its arrival is unambiguous; the
        // null table fields are not checked.
        Dlog.extensionEvent("Sync", null, null);
        TestSupport.idleUntil("Sync", () -> !named("Sync").isEmpty());
    }

    /**
     * The matching reports are kept in the order that reports() returns them, which lets a test
     * use get(1) for a second PlayerLogin; the list is empty when none match.
     */
    private static List<JSONObject> named(String event) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject report : MsHostServer.get().reports()) {
            if (event.equals(report.optString("event_name"))) {
                found.add(report);
            }
        }
        return found;
    }

    private static JSONObject only(String event) {
        List<JSONObject> found = named(event);
        // Fails on zero reports as well as on duplicates, with the event name in the message.
        assertEquals(event + " reports", 1, found.size());
        return found.get(0);
    }

    // Numbers must arrive as JSON numbers, text as text.
    private static void expect(String event, Object... keyValues) {
        JSONObject report = only(event);
        // keyValues alternates key and value, so an odd length would fail on i + 1; opt gives null
        // for a missing key, so a missing field fails too.
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = report.opt((String) keyValues[i]);
            Object want = keyValues[i + 1];
            // Both sides become doubles, so the expected 7 equals a JSON 7 or 7.0, e.g. -5 against
            // -5.0; a report value that arrives as the string "7" stays a String and fails.
            assertEquals(event + "." + keyValues[i], want instanceof Number ? ((Number) want).doubleValue() : want,
                    value instanceof Number ? ((Number) value).doubleValue() : value);
        }
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds private fields of that exact class only; target is null for
        // static fields such as Dlog.initialized.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
