/*
 * Sends clicks from the feedback screen to FeedBackActivity, choosing the action by view id; a
 * view with any other id falls to default and nothing happens.
 */
package belvitor.instructor.ui;

import android.view.View;

import belvitor.app.wq.R;

/**
 * Click listener for the feedback screen: back closes it, submit sends the opinion.
 */
class FeedBackClick implements View.OnClickListener {
    private final FeedBackActivity activity;

    FeedBackClick(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_back_layout:
                activity.finish();
                break;
            case R.id.save_btn:
                activity.sendFeedback();
                break;
            default:
                break;
        }
    }
}
