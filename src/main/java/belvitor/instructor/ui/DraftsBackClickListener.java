/*
 * Closes the draft editor when its back view is tapped.
 */
package belvitor.instructor.ui;

import android.view.View;

class DraftsBackClickListener implements View.OnClickListener {
    private final DraftsEditActivity activity;

    DraftsBackClickListener(DraftsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
