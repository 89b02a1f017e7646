// Stand-in for Tencent YSDK's pay result (no registry serves YSDK): the fields YSDKCallback reads.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public String msg;
    public int payState;

    @Override
    public String toString() {
        return "PayRet ret=" + ret + " flag=" + flag + " payState=" + payState + " msg=" + msg;
    }
}
