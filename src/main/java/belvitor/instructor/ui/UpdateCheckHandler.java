/*
 * Handles the main screen's get_update response. The body is read as the latest version text and
 * compared with the installed versionName. A formatted message is stored in activity.updateInfo
 * and showUpdateDialog is called only when the body does not contain that name and
 * MainActivity.ready is true.
 */
package belvitor.instructor.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;

import org.apache.http.Header;

/**
 * Automatic update check of the main screen (get_update). Only a version other than the installed
 * versionName opens the update dialog; otherwise, or on failure, nothing is shown.
 */
class UpdateCheckHandler extends AsyncHttpResponseHandler {
    private final MainActivity activity;

    UpdateCheckHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // The whole body, decoded with the platform default charset, is taken as the version text.
        String latestVersion = new String(response);
        // If the package info lookup fails, this stays null and no dialog is shown.
        String currentVersion = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Same containment test as AboutVersionResponseHandler. No dialog while a download
        // started from this screen is still running.
        if (currentVersion != null && latestVersion.indexOf(currentVersion) == -1 && activity.ready) {
            String updateMsg = activity.getResources().getString(R.string.update_message);
            // The raw body is inserted into the update_message format, so a body of 2.1 appears as
            // 2.1. The result is left in activity.updateInfo before showUpdateDialog runs.
            activity.updateInfo = String.format(updateMsg, latestVersion);
            activity.showUpdateDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
    }
}
