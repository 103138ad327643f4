/*
 * Handles the reply to saving the profile intro. It restores the save label and updates the cached
 * user only when the body contains "success". Otherwise it shows a failure toast.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.config.MyApplication;

import org.apache.http.Header;

class ReviseIntroResponseHandler extends AsyncHttpResponseHandler {
    private final ReviseInfoActivity activity;
    private final String intro;

    ReviseIntroResponseHandler(ReviseInfoActivity activity, String intro) {
        this.activity = activity;
        this.intro = intro;
    }

    @Override
    public void onSuccess(int srcCode, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        activity.saveButton.setText(R.string.save);
        if (response.indexOf("success") != -1) {
            // The intro is kept from construction, so the local copy changes only after the server
            // confirms it.
            MyApplication.currentUser.setIntro(intro);
            ToastUtil.showSuccess(activity, R.string.success_intro);
        } else {
            ToastUtil.showError(activity, R.string.fail_intro_save);
        }
    }

    @Override
    public void onFailure(int srcCode, Header[] headers, byte[] bytes, Throwable e) {
        activity.saveButton.setText(R.string.save);
        ToastUtil.showError(activity, R.string.fail_intro_save);
    }
}
