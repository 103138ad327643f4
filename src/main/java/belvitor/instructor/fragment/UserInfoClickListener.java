/*
 * Opens a user-centre screen for each tapped row: revise-info opens ReviseInfoActivity, follow
 * opens MyFollowActivity, fans opens MyFansActivity and post opens MyPostActivity. Other ids do
 * nothing. Each Intent is built against the static UserInfoFragment.activity but started through
 * the fragment, so it depends on that static holding a Context when the tap arrives.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;

import belvitor.app.wq.R;
import belvitor.instructor.ui.MyFansActivity;
import belvitor.instructor.ui.MyFollowActivity;
import belvitor.instructor.ui.MyPostActivity;
import belvitor.instructor.ui.ReviseInfoActivity;

/**
 * 用户信息修改,关注,粉丝,发布点击监听事件
 */
final class UserInfoClickListener implements View.OnClickListener {
	UserInfoClickListener(UserInfoFragment userInfoFragment) {
		this.userInfoFragment = userInfoFragment;
	}

	final UserInfoFragment userInfoFragment;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.revise_user_info_layout://修改用户信息
			intent.setClass(UserInfoFragment.activity, ReviseInfoActivity.class);
			userInfoFragment.startActivity(intent);
			break;
		case R.id.user_info_follow_layout:
			intent.setClass(UserInfoFragment.activity, MyFollowActivity.class);
			userInfoFragment.startActivity(intent);
			break;
		case R.id.user_info_fans_layout:
			intent.setClass(UserInfoFragment.activity, MyFansActivity.class);
			userInfoFragment.startActivity(intent);
			break;
		case R.id.user_info_post_layout:
			intent.setClass(UserInfoFragment.activity, MyPostActivity.class);
			userInfoFragment.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
}
