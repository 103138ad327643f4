/*
 * Closes the about screen when its back view is tapped, by finishing the activity it was
 * constructed with.
 */
package belvitor.instructor.ui;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
