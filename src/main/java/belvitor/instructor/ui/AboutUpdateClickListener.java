/*
 * Routes taps on the about screen's update button.
 */
package belvitor.instructor.ui;

import android.view.View;

class AboutUpdateClickListener implements View.OnClickListener {
    AboutActivity activity;

    AboutUpdateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While a download service is bound, the existing dialog is shown again, with its cancel
        // option, instead of checking for updates a second time.
        if (AboutActivity.bound) {
            activity.showUpdateDialog();
        } else {
            activity.checkUpdate();
        }
    }
}
