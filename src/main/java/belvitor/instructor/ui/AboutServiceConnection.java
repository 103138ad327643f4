/*
 * Binding callback for DownloadService, used by AboutActivity. It shares state with the activity
 * through the static bound flag and the activity's downloader field.
 */
package belvitor.instructor.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import belvitor.instructor.service.DownloadBinder;

/**
 * Connection to DownloadService from the About screen. Once bound it marks the screen bound,
 * listens for progress and starts the download.
 */
class AboutServiceConnection implements ServiceConnection {
    private final AboutActivity activity;

    AboutServiceConnection(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AboutActivity.bound = true;
        // The binder is cast to DownloadBinder, so this connection works only with a service that
        // returns that type.
        activity.downloader = (DownloadBinder) service;
        // The listener is attached before the download starts, so even the first progress update
        // reaches the screen.
        activity.downloader.setProgressListener(activity.progressListener);
        // startDownload does nothing while a download thread is still running, so rebinding in
        // onResume only reattaches the progress listener.
        activity.downloader.startDownload();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only a lost connection clears the flag here; the downloader reference is kept.
        AboutActivity.bound = false;
    }
}
