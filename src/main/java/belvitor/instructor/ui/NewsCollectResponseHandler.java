/*
 * Handles the reply to collecting a news item. It shows a success toast, triggers re-login when
 * the body mentions "login", and hands failures to NewsDetailActivity.onRequestFailed.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

class NewsCollectResponseHandler extends AsyncHttpResponseHandler {
    private final NewsDetailActivity activity;

    NewsCollectResponseHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int srcCode, Header[] header, byte[] bytes) {

        String response = new String(bytes);

        // The two substring checks run separately, so one body can produce both the toast and the
        // re-login.
        if (response.indexOf("success") != -1) {
            ToastUtil.showSuccess(activity, R.string.success_collect);
        }

        if (response.indexOf("login") != -1) {
            LoginHelper.autoLogin(activity);
        }
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
        NewsDetailActivity.onRequestFailed(activity);
    }
}
