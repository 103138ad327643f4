/*
 * Handles the response to one picture upload out of several. All instances share
 * DraftsEditActivity's selectedPic and pendingCount, so each uploaded picture needs its own
 * handler. pendingCount must equal the number of uploads before any of them answers.
 */
package belvitor.instructor.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

/**
 * 草稿图片上传(upload_newspic)的响应：收集服务器保存的图片名，全部图片上传完后发布新闻(news_send)。
 */
final class DraftsPicUploadHandler extends AsyncHttpResponseHandler {
	final DraftsEditActivity activity;
	private final String title, content;

	DraftsPicUploadHandler(DraftsEditActivity activity, String title, String content) {
		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// 图片名以;连接
		if (activity.selectedPic != null) {
			// Names are joined in the order the uploads answer. If the replies are a.jpg and then
			// b.jpg, selectedPic becomes "a.jpg;b.jpg".
			activity.selectedPic += ";" + new String(responseBody);
		} else {
			activity.selectedPic = new String(responseBody);
		}
		// A failed upload never decrements the count, so that batch cannot reach 0 through its own
		// replies.
		activity.pendingCount--;
		// 所有图片上传成功才发布标题内容
		if (activity.pendingCount == 0) {
			activity.sendNews(title, content);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// 有图片上传失败就不发布：清空已上传图片名，恢复发布按钮，可以再次提交
		activity.selectedPic = null;
		ToastUtil.showError(activity, R.string.fail_send);
		activity.submitText.setText(R.string.send);
		// The shared sending flag is cleared so a new submission is allowed.
		AppPaths.sendingNews = false;
	}
}
