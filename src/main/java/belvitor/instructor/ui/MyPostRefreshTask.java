/*
 * A Runnable that only delegates to MyPostActivity.stopListLoading, passing the activity it has
 * held since it was built.
 */
package belvitor.instructor.ui;

/**
 * Ends the pull-to-refresh state of the my-posts list once the delay has passed.
 */
class MyPostRefreshTask implements Runnable {
    private final MyPostActivity activity;

    MyPostRefreshTask(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyPostActivity.stopListLoading(activity);
    }
}
