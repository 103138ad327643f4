/*
 * Response handler for the logout request. Both the success and failure callbacks do nothing,
 * since LoginHelper clears local login state before sending it.
 */
package belvitor.instructor.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 后台注销请求响应
 */
final class LogoutResponseHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // 返回是成功注销的信息
    }

    @Override
    public void onFailure(int i, Header[] headers,
                          byte[] bytes, Throwable throwable) {
    }
}
