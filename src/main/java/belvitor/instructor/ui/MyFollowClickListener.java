/*
 * Finishes MyFollowActivity whatever view was clicked; the view argument is never read.
 */
package belvitor.instructor.ui;

import android.view.View;

/**
 * Closes the followed-users screen on any click it is attached to.
 */
class MyFollowClickListener implements View.OnClickListener {
    private final MyFollowActivity activity;

    MyFollowClickListener(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
