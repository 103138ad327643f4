/*
 * Finishes MessageDetailActivity for whatever view it is attached to; the clicked view is never
 * read.
 */
package belvitor.instructor.ui;

import android.view.View;

/**
 * Back button of the message detail screen: closes it.
 */
class MessageBackListener implements View.OnClickListener {
    private final MessageDetailActivity activity;

    MessageBackListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
