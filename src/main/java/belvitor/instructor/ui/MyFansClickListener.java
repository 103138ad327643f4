/*
 * Finishes MyFansActivity; the clicked view is never inspected, so one instance can serve several
 * views.
 */
package belvitor.instructor.ui;

import android.view.View;

/**
 * Closes the fans screen on any click it is attached to.
 */
class MyFansClickListener implements View.OnClickListener {
    private final MyFansActivity activity;

    MyFansClickListener(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
