/*
 * Handles clicks on the settings screen by view id. Exit and clear-cache each build an
 * UpdateDialog and store both the builder and the created dialog on the fragment. Their positive
 * buttons are ExitClickListener and CleanCacheClickListener. Feedback opens FeedBackActivity for a
 * logged-in user and LoginActivity otherwise, and about opens AboutActivity.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.ui.AboutActivity;
import belvitor.instructor.ui.FeedBackActivity;
import belvitor.instructor.ui.LoginActivity;
import belvitor.instructor.widget.UpdateDialog;

final class SettingClickListener implements View.OnClickListener {
	SettingClickListener(SettingFragment fragment) {
		this.fragment =fragment;
	}

	final SettingFragment fragment;

	@Override
	public final void onClick(View v) {
		// One Intent is made per click, and only the branches that start an activity use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.exit://退出登录
			fragment.dialogBuilder = new UpdateDialog(fragment.getActivity());
			fragment.dialogBuilder.setTitle(R.string.exit);
			// The exit dialog shows a title only, with no message.
			fragment.dialogBuilder.hideMessage();
			fragment.dialogBuilder.setPositiveButton(new ExitClickListener(fragment));
			fragment.dialogBuilder.setNegativeButton();
			fragment.dialog = fragment.dialogBuilder.create();
			fragment.dialog.show();
			break;
		case R.id.feedbackview:// 反馈
			if (MyApplication.currentUser != null) {
				intent.setClass(fragment.getActivity(), FeedBackActivity.class);
				fragment.startActivity(intent);
			} else {
				intent.setClass(fragment.getActivity(), LoginActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.cleanview:// 清除缓存
			fragment.dialogBuilder = new UpdateDialog(fragment.getActivity());
			fragment.dialogBuilder.setTitle(R.string.cleanCache);
			String messageTemplate = fragment.getResources().getString(R.string.cleanCache_message);
			// Fills the template with the size from the latest measurement, for example "3.5".
			fragment.dialogBuilder.setMessage(String.format(messageTemplate, fragment.cacheSize));
			fragment.dialogBuilder.setPositiveButton(new CleanCacheClickListener(fragment));
			fragment.dialogBuilder.setNegativeButton();
			fragment.dialog = fragment.dialogBuilder.create();
			fragment.dialog.show();
			break;
		case R.id.about:// 关于
			intent.setClass(fragment.getActivity(), AboutActivity.class);
			fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
