package belvitor.instructor.ui;

import android.view.View;

/**
 * Closes the my-posts screen on any click it is attached to. The byte argument only picks the
 * package-visible constructor and is not used.
 */
class MyPostClickListener implements View.OnClickListener {
    private final MyPostActivity activity;

    MyPostClickListener(MyPostActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
