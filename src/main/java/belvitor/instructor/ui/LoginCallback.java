/*
 * Tracks one login request from start to finish. onStart and onFinish set and clear
 * activity.loggingIn around the request, and LoginClickListener checks that flag to drop repeated
 * presses. A user reply replaces the global MyApplication.currentUser, saves the id and password
 * to preferences, refreshes the drawer and closes the screen. Any other outcome puts back the
 * button label that the click listener changed.
 */
package belvitor.instructor.ui;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.User;
import belvitor.instructor.fragment.MainLeftFragment;
import belvitor.instructor.util.AesUtil;
import belvitor.instructor.util.PreferenceUtil;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

/**
 * Handles the user_login reply. A User in JSON logs the user in: the id and the encrypted typed
 * password are stored for auto login (LoginHelper decrypts them with the same seed), the drawer
 * shows the user and the login screen closes. A short word means the account or password was
 * wrong.
 */
class LoginCallback extends AsyncHttpResponseHandler {
    private final LoginActivity activity;
    private final String password;

    LoginCallback(LoginActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onStart() {
        activity.loggingIn = true;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        // Same test as LoginResponseHandler: only a reply longer than 8 characters is a user.
        if (response.length() > 8) {
            MyApplication.currentUser = new Gson().fromJson(response, User.class);
            activity.currentUser = MyApplication.currentUser;
            PreferenceUtil.putString(activity, "id", MyApplication.currentUser.getId());
            // The saved password is the one typed for this attempt, held by this callback since it
            // was built, not a value taken from the reply.
            PreferenceUtil.putString(activity, "password",
                    AesUtil.encrypt("YOUR_ENCRYPTION_KEY", password));
            ToastUtil.showSuccess(activity, R.string.success_login);
            MainLeftFragment.refreshUserInfo();
            activity.finish();
        } else {
            activity.loginButton.setText(R.string.login);
            ToastUtil.showError(activity, R.string.fail_login);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
        activity.loginButton.setText(R.string.login);
        ToastUtil.showError(activity, R.string.fail_network);
    }

    @Override
    public void onFinish() {
        // onFinish runs after either onSuccess or onFailure, so loggingIn is cleared in both
        // outcomes.
        activity.loggingIn = false;
    }
}
