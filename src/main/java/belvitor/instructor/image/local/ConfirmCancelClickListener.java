/*
 * Handles the two buttons of the second picker screen. Confirm submits the selection and then
 * falls through to close the screen, while cancel only closes it.
 */
package belvitor.instructor.image.local;

import android.view.View;

import belvitor.app.wq.R;

final class ConfirmCancelClickListener implements View.OnClickListener {

	final localImageSecondActivity activity;

	ConfirmCancelClickListener(localImageSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Clicks from any other view id match no case and are ignored.
		switch (v.getId()) {
		case R.id.btn_ok:
			activity.submitSelection();
			// 提交后继续执行关闭
		case R.id.btn_cancel:
			// 不做数据传输
			activity.finish();
			break;
		}
	}

}
