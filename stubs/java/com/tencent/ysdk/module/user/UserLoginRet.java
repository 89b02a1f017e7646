// Stand-in for Tencent YSDK's login result (no registry serves YSDK): the fields YSDKCallback reads.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String msg;
}
