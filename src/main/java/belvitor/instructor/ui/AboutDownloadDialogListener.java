/*
 * Handles both buttons of the about screen's update dialog. Cancel stops a running download if the
 * download service is bound. Confirm starts and binds DownloadService, but only when the version
 * check set AboutActivity.autoUpdate, and then dismisses the dialog.
 */
package belvitor.instructor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import belvitor.instructor.service.DownloadService;

/**
 * Confirm and cancel buttons of the update dialog.
 */
class AboutDownloadDialogListener implements DialogInterface.OnClickListener {
    private final AboutActivity activity;

    AboutDownloadDialogListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消按钮：正在下载时停止下载
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The static bound flag is the only guard here, so cancelDownload is reached only
            // while a service connection exists.
            if (AboutActivity.bound) {
                activity.cancelDownload();
            }
            return;
        }
        // When the version check found no newer version, confirm just dismisses the dialog without
        // downloading.
        if (AboutActivity.autoUpdate) {
            activity.app.setDownloading(true);

            Intent intent = new Intent(activity, DownloadService.class);
            // The service is started before it is bound, so it stays running on its own terms once
            // the activity unbinds.
            activity.startService(intent);
            activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        dialog.dismiss();
    }
}
