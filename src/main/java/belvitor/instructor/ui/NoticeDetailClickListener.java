/*
 * Handles clicks on the notice detail screen. Only the back layout is acted on, and it finishes
 * the activity; other ids fall through.
 */
package belvitor.instructor.ui;

import android.view.View;

import belvitor.app.wq.R;

class NoticeDetailClickListener implements View.OnClickListener{
    private final NoticeDetailActivity activity;

    NoticeDetailClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.content_back_layout:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
