/*
 * Dispatches the email editing screen's clicks. Save calls ReviseMail.saveMail and back finishes
 * the activity; other ids are ignored.
 */
package belvitor.instructor.ui;

import android.view.View;

import belvitor.app.wq.R;

class ReviseMailClickListener implements View.OnClickListener {
    private final ReviseMail activity;

    ReviseMailClickListener(ReviseMail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 保存按钮
            case R.id.save_btn:
                ReviseMail.saveMail(activity);
                break;
            case R.id.revise_mail_back_layout:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
