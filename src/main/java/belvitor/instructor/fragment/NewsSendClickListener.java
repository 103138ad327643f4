/*
 * Routes clicks on the news form: the submit view calls submitNews and the drafts view calls
 * saveDraft. Any other view id is ignored.
 */
package belvitor.instructor.fragment;

import android.view.View;

import belvitor.app.wq.R;

final class NewsSendClickListener implements View.OnClickListener {
	NewsSendClickListener(NewsSendFragment fragment) {
		this.fragment=fragment;
	}

	final NewsSendFragment fragment;
	@Override
	public final  void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_tv:// 提交
			fragment.submitNews();//提交新闻
			break;
		case R.id.drafts_tv:// 草稿箱
			 fragment.saveDraft();//保存草稿
			break;
		default:
			break;
		}
	}
}
