/*
 * Drops messages of any other type. Posting through activity.handler moves each update off the
 * download thread onto the handler's looper, where MainHandler compares it with 100.
 */
package belvitor.instructor.ui;

/**
 * Progress listener the main screen gives to the download service. The Integer percentage is
 * passed on to the main screen's handler as the message's what.
 */
class MainUpdateCallback implements MessageListener {
    private final MainActivity activity;

    MainUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Object m) {
        if (m instanceof Integer) {
            activity.handler.sendEmptyMessage((Integer) m);
        }
    }
}
