/*
 * Reacts to a tap on a teacher row's follow button. With a logged-in user, a selected button sends
 * an unfollow request and an unselected one sends a follow request, both for the stored row
 * position. With no user it shows the please-login message instead.
 */
package belvitor.instructor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import belvitor.app.wq.R;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.config.MyApplication;

final class FollowClickListener implements View.OnClickListener {
	final TeacherAdapter adapter;
	private final TeacherViewHolder holder;
	private final int position;

	FollowClickListener(TeacherAdapter adapter, TeacherViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.currentUser != null) {
			if (holder.actionButton.isSelected()) {
				Button button = holder.actionButton;
				TeacherAdapter.cancelFollow(adapter, position, button);
			} else {
				Button button = holder.actionButton;
				TeacherAdapter.addFollow(adapter, position, button);
			}
		} else {
			ToastUtil.showInfo((Activity) adapter.context,
					R.string.please_login);
		}
	}
}
