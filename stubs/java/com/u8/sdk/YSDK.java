// Stand-in for the U8 SDK's YSDK channel plugin (no registry serves it): each request is logged
// under one tag and kept in order in requests, in place of being sent on to Tencent's YSDK.
package com.u8.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class YSDK {
    public static final List<String> requests = new ArrayList<>();

    public static void letUserLogin() {
        request("letUserLogin");
    }

    public static void showDiffLogin() {
        request("showDiffLogin");
    }

    public static void chargeWhenPaySuccess() {
        request("chargeWhenPaySuccess");
    }

    private static void request(String name) {
        Log.i("YSDK", name);
        requests.add(name);
    }
}
