// Stand-in for Tencent YSDK's crash-report listener (no registry serves YSDK): the methods YSDKCallback overrides.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
