/*
 * Receives the percentage messages that MainUpdateCallback posts and calls markReady once a value
 * reaches 100 or more.
 */
package belvitor.instructor.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Download progress on the main screen. msg.what carries the percentage; at 100 the download is
 * over and the screen may offer an update again.
 */
class MainHandler extends Handler {
    private final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what >= 100) {
            activity.markReady();
        }
    }
}
