/*
 * Shows download progress on the about screen, reading the percentage from each message's what
 * code.
 */
package belvitor.instructor.ui;

import android.os.Handler;
import android.os.Message;

class AboutProgressHandler extends Handler {
    private final AboutActivity activity;

    AboutProgressHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // With what = 42, the text reads "当前进度 ： 42%取消".
        activity.progressText.setText("当前进度 ： " + msg.what + "%" + "取消");
    }
}
