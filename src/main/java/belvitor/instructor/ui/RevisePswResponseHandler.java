/*
 * Handles the reply to a password change. It restores the save label and then reacts to each
 * keyword found in the body, so one reply can trigger several of the branches below.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.AesUtil;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.PreferenceUtil;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

class RevisePswResponseHandler extends AsyncHttpResponseHandler {
    private final RevisePsw activity;
    private final String password;

    RevisePswResponseHandler(RevisePsw activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(int srcCode, Header[] headers, byte[] bytes) {
        activity.saveBtn.setText(R.string.save);

        String response = new String(bytes);
        // On success the new password, taken at construction, is encrypted with AesUtil and stored
        // under the "password" preference, replacing the stored login credential.
        if (response.indexOf("success") != -1) {
            ToastUtil.showSuccess(activity, R.string.success_password_save);
            String enPsw = AesUtil.encrypt("YOUR_ENCRYPTION_KEY", password);
            PreferenceUtil.putString(activity, "password", enPsw);
        }
        if (response.indexOf("fail") != -1) {
            ToastUtil.showError(activity, R.string.fail_password_save);
        }
        // A body mentioning "login" triggers an automatic re-login through LoginHelper.
        if (response.indexOf("login") != -1) {
            LoginHelper.autoLogin(activity);
        }
        // "error" gets its own message, separate from the generic "fail" save message.
        if (response.indexOf("error") != -1) {
            ToastUtil.showError(activity, R.string.fail_password_pre);
        }
    }

    @Override
    public void onFailure(int srcCode, Header[] headers, byte[] bytes, Throwable e) {
        activity.saveBtn.setText(R.string.save);
        ToastUtil.showError(activity, R.string.fail_password_save);
    }
}
