/*
 * Dispatches the password editing screen's clicks. Save calls RevisePsw.savePassword and back
 * finishes the activity; other ids are ignored.
 */
package belvitor.instructor.ui;

import android.view.View;

import belvitor.app.wq.R;

class RevisePswClickListener implements View.OnClickListener {
    private final RevisePsw activity;

    RevisePswClickListener(RevisePsw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 保存按钮
            case R.id.save_btn:
                RevisePsw.savePassword(activity);
                break;
            case R.id.back_layout:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
