// Stand-in for Tencent YSDK's anti-addiction notice (no registry serves YSDK): the fields YSDKCallback reads.
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int type;
    public String title;
    public String content;
}
