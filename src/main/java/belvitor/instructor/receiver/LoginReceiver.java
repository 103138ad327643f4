/*
 * Broadcast receiver that acts only on the action "login", calling LoginHelper.autoLogin with the
 * receiving context. Every other action is ignored.
 */
package belvitor.instructor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belvitor.instructor.util.LoginHelper;

/**
 * 定时登录的广播接收者：收到 "login" 广播时用保存的账号密码重新登录，保持会话。
 */
public class LoginReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("login".equals(intent.getAction())) {
			LoginHelper.autoLogin(context);
		}
	}
}
