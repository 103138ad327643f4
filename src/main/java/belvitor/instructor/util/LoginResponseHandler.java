/*
 * Handles the login response. On success it parses the body as a User with Gson, stores it as the
 * application's current user and refreshes the side menu; failures are ignored.
 */
package belvitor.instructor.util;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.config.MyApplication;
import belvitor.instructor.fragment.MainLeftFragment;

import org.apache.http.Header;

/**
 * 后台登录响应处理器
 */
final class LoginResponseHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        Gson gson = new Gson();
        // The body is decoded with the default charset, and bodies of 8 characters or fewer count
        // as a failed login rather than user JSON.
        String responseString = new String(bytes);
        // 响应长度大于8时才视为登录成功
        if (!responseString.isEmpty()
                && responseString.length() > 8) {
            MyApplication.currentUser = gson.fromJson(
                    responseString, new UserTypeToken().getType());
            // 获取用户信息之后，刷新侧滑栏的用户显示
            MainLeftFragment.refreshUserInfo();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers,
                          byte[] bytes, Throwable throwable) {
    }
}
