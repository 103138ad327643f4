/*
 * Finishes MyPostActivity no matter which view was clicked; the view argument is not examined.
 */
package belvitor.instructor.ui;

import android.view.View;

/**
 * Closes the my-posts screen on any click it is attached to.
 */
class MyPostClickListener implements View.OnClickListener {
    private final MyPostActivity activity;

    MyPostClickListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
