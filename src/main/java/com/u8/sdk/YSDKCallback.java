/*
 * Receives YSDK callbacks for anti-addiction, login and wakeup, payment and crash reporting, and
 * turns them into U8SDK windows, results or logouts. Type 1 anti-addiction notices show a prompt
 * window and type 2 notices show an exit-game window; each window shown is reported back to
 * YSDKApi. Login-limit notices are throttled by two flags, which Reset clears. A successful login
 * or wakeup hands off to YSDK.letUserLogin, and a successful payment to YSDK.chargeWhenPaySuccess;
 * other outcomes become U8SDK.onResult code 5 for login or 11 for payment.
 */
package com.u8.sdk;

import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKCallback  implements AntiAddictListener,BuglyListener,PayListener,UserListener{

	@Override
	public void onTimeLimitNotify(AntiAddictRet anti) {
		// Time-limit notices are not throttled: every type 1 or type 2 notice shows its window,
		// and other types are ignored.
		if (anti.type == 1) {
			Log.i("","onTimeLimitNotify TYPE_TIPS");
			U8SDK.getInstance().AntiAddictionPromptWindow(anti.title,anti.content,"");
			// 通知防沉迷已执行
			YSDKApi.reportAntiAddictExecute(anti, System.currentTimeMillis());
		} else if (anti.type == 2) {
			Log.i("","onTimeLimitNotify TYPE_LOGOUT");
			U8SDK.getInstance().ExitGamePopupWindow(anti.title,anti.content,"");
			// 通知防沉迷已执行
			YSDKApi.reportAntiAddictExecute(anti, System.currentTimeMillis());
		}
	}
	/**
	 * Set once the exit-game window has been shown for a login-limit notice; it also blocks later
	 * type 1 prompts.
	 */
	private boolean isFristExitGame = false;
	private boolean isFristAntiPrompt = false;
	public void Reset(){
		isFristExitGame = false;
		isFristAntiPrompt = false;
	}
	@Override
	public void onLoginLimitNotify(AntiAddictRet anti) {
		if (anti.type == 1) {
			Log.i("","onLoginLimitNotify TYPE_TIPS");
			// 只在首次提示，且尚未弹出退出游戏窗口时显示
			if(!isFristAntiPrompt&&!isFristExitGame){
				isFristAntiPrompt=true;
				U8SDK.getInstance().AntiAddictionPromptWindow(anti.title,anti.content,"");
				// 通知防沉迷已执行
				YSDKApi.reportAntiAddictExecute(anti, System.currentTimeMillis());
			}
		} else if (anti.type == 2) {
			Log.i("","onLoginLimitNotify TYPE_LOGOUT");
			if(!isFristExitGame){
				isFristExitGame = true;
				U8SDK.getInstance().ExitGamePopupWindow(anti.title,anti.content,"");
				// 通知防沉迷已执行
				YSDKApi.reportAntiAddictExecute(anti, System.currentTimeMillis());
			}
		}
	}
	@Override
	public void OnRelationNotify(UserRelationRet ret) {
	}
	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		// Flag 3302 does nothing, and any flag not listed logs the user out, the same as 3301.
		switch (ret.flag) {
//		登陆状态有效，游戏可以调用YSDK相关接口执行登陆授权操作
		case 0:
			YSDK.letUserLogin();
			break;
		case 3301:
			U8SDK.getInstance().onLogout();
			break;
		case 3302:
			break;
		case 3303:
			YSDK.showDiffLogin();
			break;
		default:
			U8SDK.getInstance().onLogout();
			break;
		}
	}
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		Log.i("", " =========== onLoginNotify ");
		// Both the listed flags and the default report code 5 with the flag and message joined
		// with no separator, so flag 1002 with msg "x" gives "1002x"; only flag 2000 also shows a
		// toast.
		switch (ret.flag) {
		case 0:
//		登陆状态有效，游戏可以调用YSDK相关接口执行登陆授权操作
			YSDK.letUserLogin();
			break;
		case 1002:
		case 1003:
		case 2000:
		case 2001:
		case 2002:
		case 2004:
		case 3100:
			Log.e("", ret.flag + "");
			if (2000 == ret.flag) {
				Toast.makeText(U8SDK.getInstance().getContext(), "", Toast.LENGTH_LONG).show();
			}
			U8SDK.getInstance().onResult(5,ret.flag +""+ ret.msg);
			
			break;			
		default:
			U8SDK.getInstance().onResult(5, ret.flag +""+ ret.msg);
			break;
		}
	}
	@Override
	public void OnPayNotify(PayRet ret) {
		// A nonzero ret is handled by flag instead of payState, and payState values other than 0
		// and 2 are ignored.
		if(ret.ret==0){
			switch (ret.payState) {
			case 0://支付成功
				Log.e("", "pay success. now to req charge to u8server");
				YSDK.chargeWhenPaySuccess();
				break;
			case 2://支付失败
				U8SDK.getInstance().onResult(11, "pay failed:" + ret.msg);
				break;
			}
		}else{
			// Flag 4001 does nothing, 3100 logs out, and any other flag reports code 11 with the
			// result's text.
			switch (ret.flag) {
			case 4001:
				break;
			case 3100:
				U8SDK.getInstance().onLogout();
				break;
			case 4002:
				U8SDK.getInstance().onResult(11,""+ ret.toString());
				break;
			default:
				U8SDK.getInstance().onResult(11,""+ ret.toString());
				break;
			}
		}
	}
	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}
	@Override
	public String OnCrashExtMessageNotify() {
		return null;
	}

}
