package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

/**
 * Handles the reply to a mail change. The save button label is reset on every outcome.
 */
class ReviseMailResponseHandler extends AsyncHttpResponseHandler {
    private final ReviseMail mail;

    ReviseMailResponseHandler(ReviseMail mail) {
        this.mail = mail;
    }

    @Override
    public void onSuccess(int srcCode, Header[] headers, byte[] bytes) {
        mail.saveBtn.setText(R.string.save);
        String response = new String(bytes);
        // Checked in order: "success" wins over "exist", and any other body counts as a generic
        // failure.
        if (response.indexOf("success") != -1) {
            ToastUtil.showSuccess(mail, R.string.success_eamil_save);
        } else if (response.indexOf("exist") != -1) {
            ToastUtil.showError(mail, R.string.fail_eamil_exist);
        } else {
            ToastUtil.showError(mail, R.string.fail_email_save);
        }
    }

    @Override
    public void onFailure(int srcCode, Header[] headers, byte[] bytes, Throwable e) {
        mail.saveBtn.setText(R.string.save);
        // Transport failures show the same message as an unrecognised body.
        ToastUtil.showError(mail, R.string.fail_email_save);
    }
}
