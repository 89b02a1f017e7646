package com.u8.sdk;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;

/**
 * Plays YSDK's part for YSDKCallback under Robolectric, its host here: mvn -q test -Dtest=YSDKExample.
 * It hands one callback an anti-addiction notice of each type, a wake-up, a failed login and a paid
 * order, then prints what U8SDK, the YSDK channel and YSDKApi were told, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class YSDKExample {
    @Test
    public void notifyTheCallback() {
        U8SDK.getInstance().setContext(RuntimeEnvironment.getApplication());
        YSDKCallback callback = new YSDKCallback();

        AntiAddictRet tips = new AntiAddictRet();
        tips.type = 1;
        tips.title = "Take a break";
        tips.content = "You have played for an hour.";
        callback.onTimeLimitNotify(tips);
        AntiAddictRet logout = new AntiAddictRet();
        logout.type = 2;
        logout.title = "Time is up";
        logout.content = "Play again tomorrow.";
        callback.onLoginLimitNotify(logout);

        WakeupRet wakeup = new WakeupRet();
        wakeup.flag = 0;
        callback.OnWakeupNotify(wakeup);

        UserLoginRet login = new UserLoginRet();
        login.flag = 1002;
        login.msg = " login cancelled";
        callback.OnLoginNotify(login);

        PayRet paid = new PayRet();
        paid.ret = 0;
        paid.payState = 0;
        callback.OnPayNotify(paid);

        Set<String> told = Set.of("U8SDK", "YSDK", "YSDKApi");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (told.contains(item.tag)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
