/*
 * Handles the reply to an unfollow request, mirroring the follow handler.
 */
package belvitor.instructor.ui;

import android.graphics.Color;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.config.MyApplication;

import org.apache.http.Header;

class UnfollowResponseHandler extends AsyncHttpResponseHandler {
    private final UserDetailActivity activity;
    private final Button unfollowButton;

    UnfollowResponseHandler(UserDetailActivity activity, Button unfollowButton) {
        this.activity = activity;
        this.unfollowButton = unfollowButton;
    }

    @Override
    public void onSuccess(int srcCode, Header[] header, byte[] bytes) {

        String response = new String(bytes);
        // On "success" the button returns to its unselected, black-text follow look, and the
        // cached follow count drops by one locally.
        if (response.indexOf("success") != -1) {
            unfollowButton.setSelected(false);
            unfollowButton.setTextColor(Color.BLACK);
            unfollowButton.setText(R.string.follow);
            MyApplication.currentUser.setFollowNum(MyApplication.currentUser.getFollowNum() - 1);
        }

        // This check is independent of the success check, so a body containing "login" re-logs in
        // automatically.
        if (response.indexOf("login") != -1) {
            LoginHelper.autoLogin(activity);
        }
    }

    /**
     * A failed request leaves the button and the count unchanged.
     */
    @Override
    public void onFailure(int srcCode, Header[] headers, byte[] bytes, Throwable e) {

    }
}
