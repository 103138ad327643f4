package belvitor.instructor.fragment;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

/**
 * Send pic async http response process，send all pics once 
 * after response(success) to send the  title and content
 */
final class UploadPicResponseHandler extends AsyncHttpResponseHandler {
	UploadPicResponseHandler(NewsSendFragment fragment,String title, String content) {
		this.fragment = fragment;
		this.title=title;
		this.content=content;
	}
	final NewsSendFragment fragment;
	private final String title,content;

	/**
	 * A failed upload leaves pendingUploadCount unchanged, so the news request goes out only if
	 * every upload succeeds. The send stops there: the names gathered so far are dropped and, as
	 * when the news itself fails, the flag and the label are reset and the form is kept.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
		fragment.uploadedPicNames = null;
		ToastUtil.showError((Activity)fragment.context, R.string.fail_send);
		AppPaths.sendingNews = false;
		fragment.submitView.setText(R.string.send);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// 千万别忘了做非空判断。
		if (fragment.uploadedPicNames != null) {
			// Each response body is taken as one uploaded file name followed by ";", for example
			// "a.png;b.png;".
			fragment.uploadedPicNames += new String(responseBody) + ";";
		} else {
			fragment.uploadedPicNames = new String(responseBody) + ";";
		}
		fragment.pendingUploadCount--;
		if (fragment.pendingUploadCount == 0) {
			// 所有图片上传成功才需要上传标题内容
			fragment.uploadedPicNames = fragment.uploadedPicNames.substring(0, fragment.uploadedPicNames.length() - 1);
			RequestParams params = new RequestParams();
			params.put("news.title", title);
			params.put("news.content", content);
			if (fragment.uploadedPicNames != null) {
				params.put("news.newsPics", fragment.uploadedPicNames);
			}
			ApiClient.request("news_send", params,new SendNewsResponseHandler(fragment));
		}

	}
}
