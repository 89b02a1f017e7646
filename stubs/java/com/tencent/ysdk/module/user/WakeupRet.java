// Stand-in for Tencent YSDK's wake-up notice (no registry serves YSDK): the field YSDKCallback reads.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
