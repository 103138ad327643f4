/*
 * Positive button of the logout dialog: clears the current user, logs out through LoginHelper and
 * refreshes the left menu's user info, then closes the dialog and hides the settings exit button.
 */
package belvitor.instructor.fragment;

import android.content.DialogInterface;
import android.view.View;

import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.config.MyApplication;

final class ExitClickListener implements DialogInterface.OnClickListener {
	ExitClickListener(SettingFragment fragment) {
		this.fragment =fragment;
	}
	final SettingFragment fragment;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 退出当前用户
		MyApplication.currentUser = null;
		LoginHelper.logout(fragment.getActivity());
		// 刷新MainLeftFragment
		MainLeftFragment.refreshUserInfo();
		dialog.dismiss();
		fragment.exitButton.setVisibility(View.GONE);
	}
}
