/*
 * Handles the reply to a draft publish request: on success it resets the edit screen, and in every
 * outcome it releases the sending state. It works directly on DraftsEditActivity's fields:
 * picPaths, the text fields, gridView, selectedPic and submitText. Both callbacks end by restoring
 * the send label and clearing the shared AppPaths.sendingNews flag.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.ImageGridAdapter;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.image.local.localImageFirstActivity;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

/**
 * 草稿发布(news_send)的响应：回复含 success 时清空编辑界面并提示发布成功，否则提示失败。
 * 草稿在提交时已由 DraftService.sendDraft 标记为已发送。
 */
final class DraftsSendHandler extends AsyncHttpResponseHandler {
	final DraftsEditActivity activity;

	DraftsSendHandler(DraftsEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Success means the body contains the substring "success" anywhere; the reply is not
		// parsed further.
		if (new String(responseBody).indexOf("success") != -1) {
			activity.picPaths.clear();
			// The list is refilled with only the ADD_PICTURE entry, so the grid shows a single
			// add-picture cell, and a fresh adapter is set on it.
			activity.picPaths.add(localImageFirstActivity.ADD_PICTURE);
			activity.titleEdit.setText("");
			activity.contentEdit.setText("");
			activity.gridView.setAdapter(new ImageGridAdapter(activity.picPaths,
					activity.context, activity.imageOptions));
			// 个人中心新闻数量加一
			if (MyApplication.currentUser != null) {
				MyApplication.currentUser.setNewsNum(MyApplication.currentUser.getNewsNum() + 1);
			}
			ToastUtil.showSuccess(activity, R.string.success_send);
		} else {
			ToastUtil.showError(activity, R.string.fail_send);
		}
		// 清空已上传的图片名
		activity.selectedPic = null;
		activity.submitText.setText(R.string.send);
		AppPaths.sendingNews = false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.selectedPic = null;
		ToastUtil.showError(activity, R.string.fail_send);
		activity.submitText.setText(R.string.send);
		AppPaths.sendingNews = false;
	}
}
