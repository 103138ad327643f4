/*
 * Login session helpers. autoLogin reads the stored id and encrypted password, decrypts the
 * password and, only when both are present, sends a user_login request; LoginResponseHandler turns
 * the reply into the current user. logout clears local state first and then sends user_logOut.
 * clearLoginState resets the shared current user and the sending flag, then cancels the alarm
 * aimed at LoginReceiver by rebuilding the same broadcast PendingIntent.
 */
package belvitor.instructor.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.receiver.LoginReceiver;

/**
 * 登录帮助类,主要做一些登录和注销的辅助操作。
 * 例如内存清空等
 */
public final class LoginHelper {
    /**
     * 自动登录方法
     */
    public static void autoLogin(Context context) {
        // PreferenceUtil returns an empty string for a missing key, and TextUtils.isEmpty treats
        // that as absent.
        String id = PreferenceUtil.getString(context, "id");
        String password = PreferenceUtil.getString(context, "password");

        // 如果存储的用户名和密码不等于空
        if (!TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(password)) {
            // 密码需要解密
            String plainPassword = AesUtil.decrypt("YOUR_ENCRYPTION_KEY", password);
            RequestParams params = new RequestParams();
            params.put("key", "API_KEY_PLACEHOLDER");
            params.put("id", id);
            params.put("password", plainPassword);
            ApiClient.request("user_login", params,
                    new LoginResponseHandler());
        }

    }

    /**
     * 注销方法
     * @param context 调用者传递的上下文对象
     */
    public static void logout(Context context) {

        // Local state is cleared before the request, so the app is logged out locally even if the
        // server call fails.
        clearLoginState(context);

        // 注销登录
        ApiClient.request("user_logOut", new RequestParams(),
                new LogoutResponseHandler());

    }
    /**
     * 通通回归最自然的状态
     * @param context 上下文对象
     */
    public static void clearLoginState(Context context){
        // 清除公用静态用户持有者对象
        MyApplication.currentUser = null;
        // 清空正在发送标志为false
        AppPaths.sendingNews = false;
        // 清除软件定时登录器
        /*
         * 1. 找到警报(PendingIntent)的标识，比如Id值和action
         * 2. 找到具体的PendingIntent,然后调用AlarmManager的cancel()方法：
         */
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // cancel matches only a PendingIntent equal to the one that was scheduled: the same
        // receiver class, action "login" and request code 0. Changing any of these leaves the
        // alarm active.
        Intent intent = new Intent(context, LoginReceiver.class);
        intent.setAction("login");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                intent, 0);
        am.cancel(sender);

    }
}
