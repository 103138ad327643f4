/*
 * Closes the local image picker when the attached view is clicked, by finishing the activity that
 * owns this listener.
 */
package belvitor.instructor.image.local;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final localImageFirstActivity activity;

	CloseClickListener(localImageFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 关闭本地图片选择器
		activity.finish();
	}

}
