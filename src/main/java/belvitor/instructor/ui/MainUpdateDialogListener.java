/*
 * Acts only on the update dialog's positive button: it marks the app as downloading, starts and
 * binds DownloadService, and dismisses the dialog. Binding hands the binder to
 * activity.serviceConnection, which starts the download.
 */
package belvitor.instructor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import belvitor.instructor.config.MyApplication;
import belvitor.instructor.service.DownloadService;

/**
 * Buttons of the update dialog on the main screen: confirm starts and binds the download service.
 */
class MainUpdateDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    MainUpdateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other buttons return here without calling dismiss.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // Not ready again until MainHandler sees the download reach 100%.
        activity.ready = false;
        ((MyApplication) activity.getApplication()).setDownloading(true);

        Intent intent = new Intent(activity, DownloadService.class);
        // Starting before binding keeps the service running after the activity unbinds.
        activity.startService(intent);
        activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
        dialog.dismiss();
    }
}
