/*
 * Receives download messages for the about screen: the string "finish" closes the activity, and
 * anything else is taken as an integer progress value.
 */
package belvitor.instructor.ui;

class AboutMessageListener implements MessageListener {
    private final AboutActivity activity;

    AboutMessageListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Object message) {
        if ("finish".equals(message)) {
            activity.finish();
        } else {
            // Any message other than "finish" must be an Integer, or this cast throws
            // ClassCastException.
            int currentSize = (Integer) message;
            // The progress travels as the message's what code, so the text update runs on the
            // handler's thread rather than the caller's.
            activity.handler.sendEmptyMessage(currentSize);
        }
    }
}
