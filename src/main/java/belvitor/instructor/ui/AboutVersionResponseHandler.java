/*
 * Handles the server reply to a version check. It compares the returned text with the installed
 * versionName, sets AboutActivity.autoUpdate and the dialog text to match, and then shows the
 * update dialog. A failed request changes nothing.
 */
package belvitor.instructor.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;

import org.apache.http.Header;

class AboutVersionResponseHandler extends AsyncHttpResponseHandler {
    private AboutActivity activity;

    AboutVersionResponseHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] response) {
        // The whole response body is the latest version text, decoded with the platform default
        // charset.
        String latestVersion = new String(response);
        PackageInfo info = null;
        PackageManager packageManager = activity.getPackageManager();
        try {
            info = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = info.versionName;
        // This is a substring test, not an equality test. A body of "v1.3" with an installed "1.3"
        // finds a match and counts as up to date, while "1.4" against "1.3" finds none and offers
        // an update.
        if (latestVersion.indexOf(currentVersion) == -1) {
            AboutActivity.autoUpdate = true;
            String updateMsg = activity.getResources().getString(R.string.update_message);
            // The latest version text fills the format placeholder in the update_message resource.
            activity.updateInfo = String.format(updateMsg, latestVersion);
        } else {
            activity.updateInfo = activity.getResources().getString(R.string.current_version);
            AboutActivity.autoUpdate = false;
        }
        // The dialog is shown in both branches; only its text and the autoUpdate flag differ.
        activity.showUpdateDialog();
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {

    }
}
