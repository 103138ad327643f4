/*
 * Handles the reply to a head image upload. The whole response body is stored as the current
 * user's new head URL, the side menu's user info is refreshed and a success toast is shown.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.User;
import belvitor.instructor.fragment.MainLeftFragment;

import org.apache.http.Header;

class ReviseInfoResponseHandler extends AsyncHttpResponseHandler {
    private final ReviseInfoActivity activity;

    ReviseInfoResponseHandler(ReviseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int srcCode, Header[] headers, byte[] bytes) {
        // The save label is restored first, in both the success path and the failure path.
        activity.saveButton.setText(R.string.save);

        // No status text is checked here: any successful HTTP reply is taken as the new URL.
        String response = new String(bytes);

        User user = MyApplication.currentUser;
        user.setHeadUrl(response);
        MyApplication.currentUser = user;
        MainLeftFragment.refreshUserInfo();

        ToastUtil.showSuccess(activity, R.string.success_intro);

        // Clearing the flag records that the new head image has been saved.
        activity.headChanged = false;
    }

    @Override
    public void onFailure(int srcCode, Header[] headers, byte[] bytes, Throwable e) {
        activity.saveButton.setText(R.string.save);
    }
}
