package belvitor.instructor.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Update button on the About screen.
 */
class AboutUpdateClickListener implements View.OnClickListener {
    AboutActivity activity;

    AboutUpdateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While bound to the download service, the dialog is shown again instead of starting
        // another version check.
        if (AboutActivity.bound) {
            activity.showUpdateDialog();
        } else {
            PackageManager manager = activity.getPackageManager();
            String currentVersion = null;
            try {
                PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                currentVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            activity.checkUpdate();
        }
    }
}
