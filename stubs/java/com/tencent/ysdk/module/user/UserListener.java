// Stand-in for Tencent YSDK's user listener (no registry serves YSDK): the methods YSDKCallback overrides.
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
