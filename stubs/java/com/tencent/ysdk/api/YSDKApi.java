// Stand-in for Tencent YSDK's API entry (no registry serves YSDK): logs and keeps each reported
// anti-addiction execution, in place of sending it to Tencent.
package com.tencent.ysdk.api;

import android.util.Log;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

import java.util.ArrayList;
import java.util.List;

public class YSDKApi {
    public static final List<AntiAddictRet> reportedAntiAddicts = new ArrayList<>();

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        Log.i("YSDKApi", "reportAntiAddictExecute " + ret.type + " " + ret.title + " at " + timestamp);
        reportedAntiAddicts.add(ret);
    }
}
