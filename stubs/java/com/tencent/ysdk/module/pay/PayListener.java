// Stand-in for Tencent YSDK's pay listener (no registry serves YSDK): the method YSDKCallback overrides.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
