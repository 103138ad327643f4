/*
 * Runs from the welcome screen to open GuideActivity. It then finishes the welcome activity, so
 * back navigation does not return to it.
 */
package belvitor.instructor.ui;

import android.content.Intent;

class GuideStartTask implements Runnable {
    private final WelcomeActivity activity;

    GuideStartTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
