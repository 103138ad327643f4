/*
 * Handles the reply to a follow request on the user detail screen.
 */
package belvitor.instructor.ui;

import android.graphics.Color;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.config.MyApplication;

import org.apache.http.Header;

class FollowResponseHandler extends AsyncHttpResponseHandler {
    private final UserDetailActivity activity;
    private final Button followButton;

    FollowResponseHandler(UserDetailActivity activity, Button followButton) {
        this.activity = activity;
        this.followButton = followButton;
    }

    @Override
    public void onSuccess(int srcCode, Header[] header, byte[] bytes) {

        String response = new String(bytes);
        // On "success" the button switches to its selected, white-text, cancel-follow look, and
        // the cached current user's follow count goes up by one locally. UserDetailClickListener
        // later reads that selected state to choose unfollow.
        if (response.indexOf("success") != -1) {
            followButton.setSelected(true);
            followButton.setTextColor(Color.WHITE);
            followButton.setText(R.string.follow_cancel);
            MyApplication.currentUser.setFollowNum(MyApplication.currentUser.getFollowNum() + 1);
        }

        // This check is independent of the success check, so a body containing "login" triggers an
        // automatic re-login.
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
