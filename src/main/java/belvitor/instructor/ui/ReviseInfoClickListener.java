/*
 * Dispatches the profile editing screen's clicks. Save writes the changes, back closes the screen,
 * and the head image row opens the image picker. The mail and password rows open their own
 * screens.
 */
package belvitor.instructor.ui;

import android.content.Intent;
import android.view.View;

import belvitor.app.wq.R;
import belvitor.instructor.widget.ImagePickDialog;

class ReviseInfoClickListener implements View.OnClickListener {
    private final ReviseInfoActivity activity;
    /**
     * One Intent is reused across taps. Each navigation case overwrites its target class with
     * setClass before starting it, so no earlier target carries over.
     */
    Intent intent;

    ReviseInfoClickListener(ReviseInfoActivity activity) {
        this.activity = activity;
        intent = new Intent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                activity.saveChanges();
                break;
            case R.id.back_layout:
                activity.finish();
                break;
            case R.id.layout_head_image:
                ImagePickDialog.show(activity.context, activity);
                break;
            case R.id.mail_layout:
                intent.setClass(activity, ReviseMail.class);
                activity.startActivity(intent);
                break;
            case R.id.psw_layout:
                intent.setClass(activity, RevisePsw.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
