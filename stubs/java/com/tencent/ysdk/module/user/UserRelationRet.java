// Stand-in for Tencent YSDK's relation result (no registry serves YSDK); YSDKCallback reads nothing of it.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
