/*
 * Runnable that calls UserDetailActivity.finishLoading for the given screen.
 */
package belvitor.instructor.ui;

class UserDetailRefreshTask implements Runnable {
    private final UserDetailActivity activity;

    UserDetailRefreshTask(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserDetailActivity.finishLoading(activity);
    }
}
