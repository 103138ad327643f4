/*
 * Dispatches the user detail screen's clicks. The follow button toggles between follow and
 * unfollow, and the back layout closes the screen.
 */
package belvitor.instructor.ui;

import android.view.View;
import android.widget.Button;

import belvitor.app.wq.R;

class UserDetailClickListener implements View.OnClickListener {
    private final UserDetailActivity activity;

    UserDetailClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_jiaguanzhu:
                // The button's selected state is the only record of whether the user is followed.
                // The follow and unfollow handlers set it only after a successful reply, so a tap
                // before then repeats the same request.
                if (activity.followBtn.isSelected()) {
                    Button btn = activity.followBtn;
                    UserDetailActivity.unfollowUser(activity, activity.user.getId(), btn);
                } else {
                    Button btn = activity.followBtn;
                    UserDetailActivity.followUser(activity, activity.user.getId(), btn);
                }
                break;
            case R.id.instructor_detail_back_layout:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
