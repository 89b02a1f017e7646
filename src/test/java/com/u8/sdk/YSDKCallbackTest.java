/*
 * Checks how YSDKCallback handles time-limit, login-limit, wakeup, login and pay results. Outcomes
 * are read from three shared lists: U8SDK's notices, YSDK.requests and
 * YSDKApi.reportedAntiAddicts. All three are static or singleton state, so each is cleared before
 * every test.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YSDKCallbackTest {
    private final YSDKCallback callback = new YSDKCallback();
    /**
     * The list belongs to the U8SDK singleton and outlives each test, hence the clear below.
     */
    private final List<String> notices = U8SDK.getInstance().notices;

    @Before
    public void startSdk() {
        // The singleton gets the application context before any callback runs.
        U8SDK.getInstance().setContext(RuntimeEnvironment.getApplication());
        notices.clear();
        YSDK.requests.clear();
        YSDKApi.reportedAntiAddicts.clear();
    }

    /**
     * Type 1 is expected to show AntiAddictionPromptWindow and type 2 ExitGamePopupWindow, each
     * followed by the title and the content.
     */
    private static AntiAddictRet anti(int type) {
        AntiAddictRet anti = new AntiAddictRet();
        anti.type = type;
        anti.title = "Rest";
        anti.content = "Play later";
        return anti;
    }

    @Test
    public void timeLimitShowsItsWindowAndReportsEachTime() {
        AntiAddictRet tips = anti(1);
        AntiAddictRet logout = anti(2);
        // Time-limit notices show a window and report every time, repeats included.
        callback.onTimeLimitNotify(tips);
        callback.onTimeLimitNotify(logout);
        callback.onTimeLimitNotify(tips);
        assertEquals(List.of("AntiAddictionPromptWindow Rest Play later", "ExitGamePopupWindow Rest Play later",
                "AntiAddictionPromptWindow Rest Play later"), notices);
        assertEquals(List.of(tips, logout, tips), YSDKApi.reportedAntiAddicts);
    }

    @Test
    public void loginLimitShowsEachWindowOnceUntilReset() {
        callback.onLoginLimitNotify(anti(1));
        callback.onLoginLimitNotify(anti(1));
        callback.onLoginLimitNotify(anti(2));
        callback.onLoginLimitNotify(anti(2));
        // For login limits, a repeat of the same type adds nothing, so four calls give two
        // notices.
        assertEquals(List.of("AntiAddictionPromptWindow Rest Play later", "ExitGamePopupWindow Rest Play later"), notices);

        callback.Reset();
        callback.onLoginLimitNotify(anti(2));
        callback.onLoginLimitNotify(anti(1));
        // After the first Reset the two calls add only one notice, and the reports come to three,
        // matching the notices.
        assertEquals(3, notices.size());
        assertEquals(3, YSDKApi.reportedAntiAddicts.size());

        callback.Reset();
        callback.onLoginLimitNotify(anti(1));
        // After the second Reset a type-1 notice again shows the prompt window, as the fourth
        // notice.
        assertEquals("AntiAddictionPromptWindow Rest Play later", notices.get(3));
    }

    @Test
    public void wakeupLogsInLogsOutOrOffersTheOtherAccount() {
        // Five flags give two requests and two onLogout notices, so one of them leaves no trace.
        for (int flag : new int[] {0, 3301, 3302, 3303, 1234}) {
            WakeupRet ret = new WakeupRet();
            ret.flag = flag;
            callback.OnWakeupNotify(ret);
        }
        assertEquals(List.of("letUserLogin", "showDiffLogin"), YSDK.requests);
        assertEquals(List.of("onLogout", "onLogout"), notices);
    }

    @Test
    public void loginLetsTheUserInOrReportsTheError() {
        for (int flag : new int[] {0, 1002, 2000, 1234}) {
            UserLoginRet ret = new UserLoginRet();
            ret.flag = flag;
            ret.msg = " denied";
            callback.OnLoginNotify(ret);
        }
        assertEquals(List.of("letUserLogin"), YSDK.requests);
        // Flag 0 lets the user in; each other flag gives "onResult 5", its flag and the message,
        // yet only one toast appears across all four.
        assertEquals(List.of("onResult 5 1002 denied", "onResult 5 2000 denied", "onResult 5 1234 denied"), notices);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void payAsksForTheChargeOrReportsTheFailure() {
        PayRet paid = pay(0, 0, 0);
        PayRet failed = pay(0, 0, 2);
        PayRet cancelled = pay(1, 4001, 0);
        PayRet loggedOut = pay(1, 3100, 0);
        PayRet error = pay(1, 4002, 0);
        for (PayRet ret : new PayRet[] {paid, failed, cancelled, loggedOut, error}) {
            callback.OnPayNotify(ret);
        }
        assertEquals(List.of("chargeWhenPaySuccess"), YSDK.requests);
        // Five results give one charge request and three notices, so one result gives neither; the
        // last notice holds the error PayRet's own string form.
        assertEquals(List.of("onResult 11 pay failed:no money", "onLogout", "onResult 11 " + error), notices);
    }

    private static PayRet pay(int ret, int flag, int payState) {
        PayRet pay = new PayRet();
        pay.ret = ret;
        pay.flag = flag;
        pay.payState = payState;
        // Every result shares this message, which the failure notice ends with.
        pay.msg = "no money";
        return pay;
    }
}
