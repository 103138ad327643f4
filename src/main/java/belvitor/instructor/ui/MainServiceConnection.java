/*
 * Links the bound download service to MainActivity. The binder is kept in activity.downloader and
 * given activity.updateCallback, so progress reaches MainHandler, and then it is told to start.
 */
package belvitor.instructor.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import belvitor.instructor.service.DownloadBinder;

/**
 * Connection to DownloadService from the main screen. Once bound it listens for progress and
 * starts the download.
 */
class MainServiceConnection implements ServiceConnection {
    private final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.downloader = (DownloadBinder) service;
        activity.downloader.setProgressListener(activity.updateCallback);
        // startDownload does nothing while a download thread is still running.
        activity.downloader.startDownload();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls onServiceDisconnected only when the service is lost unexpectedly, not on
        // unbind, so downloader may still be set after unbinding.
        activity.downloader = null;
    }
}
