/*
 * The start: launches the app's launcher activity under Robolectric with the server replacement
 * running, and plays the game's part. It logs in with WeChat through the login dialog, pays once
 * (the billing stand-in answers unpaid) and asks for the channel id and the SDK's name, printing
 * every event and answer that comes back. Run with: mvn -Pstart test
 */
package com.ralrevia.sdk;

import static com.ralrevia.sdk.TestSupport.answer;
import static com.ralrevia.sdk.TestSupport.listen;
import static com.ralrevia.sdk.TestSupport.trigger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void playTheGamesPart() {
        LauncherActivity activity = TestSupport.launch();

        List<List<String>> login = listen("Dist_LoginSuccess", 8);
        List<List<String>> loginFailed = listen("Dist_LoginFailed", 2);
        TestSupport.loginWithWeChat(activity);
        TestSupport.idleUntil("the login's answer", () -> {
            TestSupport.callDeferred();
            return !login.isEmpty() || !loginFailed.isEmpty();
        });
        print("Dist_LoginSuccess", login);
        print("Dist_LoginFailed", loginFailed);

        List<List<String>> paySuccess = listen("Dist_Pay_Success", 1);
        List<List<String>> payFail = listen("Dist_Pay_Fail", 0);
        trigger("SDK_Pay", 6, "player-1", "order-0001", "60 gems", "Gems", "gems.60", 1, "ext-0001");
        TestSupport.idleUntil("the payment's answer", () -> {
            TestSupport.callDeferred();
            return !paySuccess.isEmpty() || !payFail.isEmpty();
        });
        print("Dist_Pay_Success", paySuccess);
        print("Dist_Pay_Fail", payFail);

        trigger("SDK_GetNewChannel");
        System.out.println("SDK_GetNewChannel -> " + answer(0));
        trigger("Get_SDK_Name");
        System.out.println("Get_SDK_Name -> " + answer(0));
    }

    private static void print(String event, List<List<String>> calls) {
        for (List<String> params : calls) {
            System.out.println(event + " " + params);
        }
    }
}
