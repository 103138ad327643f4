/*
 * A Runnable that only delegates to MyPostActivity.loadNews, on whatever thread runs it.
 */
package belvitor.instructor.ui;

/**
 * Asks for the next page of the my-posts list once the delay has passed.
 */
class MyPostLoadTask implements Runnable {
    private final MyPostActivity activity;

    MyPostLoadTask(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNews();
    }
}
