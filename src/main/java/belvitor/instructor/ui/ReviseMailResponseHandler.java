/*
 * Handles the reply to saving an email address. It always restores the save label and then shows
 * one toast chosen from the body text.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

class ReviseMailResponseHandler extends AsyncHttpResponseHandler {
    private final ReviseMail activity;

    ReviseMailResponseHandler(ReviseMail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int srcCode, Header[] headers, byte[] bytes) {
        activity.saveBtn.setText(R.string.save);
        String response = new String(bytes);
        // "success" is tested before "exist", so a body containing both is reported as a success.
        // Any other body, or a failed request, shows the generic save failure.
        if (response.indexOf("success") != -1) {
            ToastUtil.showSuccess(activity, R.string.success_eamil_save);
        } else if (response.indexOf("exist") != -1) {
            ToastUtil.showError(activity, R.string.fail_eamil_exist);
        } else {
            ToastUtil.showError(activity, R.string.fail_email_save);
        }
    }

    @Override
    public void onFailure(int srcCode, Header[] headers, byte[] bytes, Throwable e) {
        activity.saveBtn.setText(R.string.save);
        ToastUtil.showError(activity, R.string.fail_email_save);
    }
}
