/*
 * Dispatches the draft editor's buttons by view id. One button submits the news and the other
 * saves it as a draft. Other ids are ignored.
 */
package belvitor.instructor.ui;

import android.view.View;

import belvitor.app.wq.R;

class DraftsEditClickListener implements View.OnClickListener {
    private final DraftsEditActivity activity;

    DraftsEditClickListener(DraftsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_txt2_drafts:
                activity.submitNews();
                break;
            case R.id.tv_save_drafts_edite:
                activity.saveDrafts();
                break;
            default:
                break;
        }
    }
}
