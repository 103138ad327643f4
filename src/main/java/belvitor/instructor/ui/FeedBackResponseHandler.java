/*
 * Reads the feedback reply by substring: "success" anywhere in the body means it was sent, and
 * anything else is a failure. A failing body that also contains "login" first starts
 * LoginHelper.autoLogin. A network failure only shows the error toast and leaves the screen as it
 * is.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

/**
 * Handles the opinion_feedback reply: on success thanks the user and closes the screen; otherwise
 * shows the failure and keeps the text so it can be sent again.
 */
class FeedBackResponseHandler extends AsyncHttpResponseHandler {
    private final FeedBackActivity activity;

    FeedBackResponseHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        // The success test runs first, so a body containing both words counts as success and never
        // starts auto login.
        if (response.indexOf("success") != -1) {
            ToastUtil.showSuccess(activity, R.string.success_feedback);
            activity.finish();
        } else {
            // "login": the session is gone, log in again in the background.
            if (response.indexOf("login") != -1) {
                LoginHelper.autoLogin(activity);
            }
            ToastUtil.showError(activity, R.string.fail_feedback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
        ToastUtil.showError(activity, R.string.fail_feedback);
    }
}
