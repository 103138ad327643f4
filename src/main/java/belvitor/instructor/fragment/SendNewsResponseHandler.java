/*
 * Last step of a news send, handling the news_send response. A body containing "success" anywhere
 * counts as success: the form goes back to just the add marker, the current user's news count
 * rises by one and uploadedPicNames is cleared. Any other body, or a failed request, shows an
 * error and keeps the form. Every outcome restores the send label and clears AppPaths.sendingNews,
 * so the form accepts taps and sends again.
 */
package belvitor.instructor.fragment;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.ImageGridAdapter;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.image.local.localImageFirstActivity;

import org.apache.http.Header;

/**
 * Send news异步响应处理
 */
final class SendNewsResponseHandler extends AsyncHttpResponseHandler {
	SendNewsResponseHandler(NewsSendFragment fragment) {
		this.fragment = fragment;
	}
	final NewsSendFragment fragment;
	@Override
	public final void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
		ToastUtil.showError((Activity)fragment.context, R.string.fail_send);
		AppPaths.sendingNews = false;
		fragment.submitView.setText(R.string.send);
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A substring match, so a body such as "unsuccessful" also counts as success.
		if(new String(responseBody).indexOf("success")!=-1){
			fragment.picPaths.clear();
			fragment.picPaths.add(localImageFirstActivity.ADD_PICTURE);
			fragment.titleEdit.setText("");
			fragment.contentEdit.setText("");
			ImageGridAdapter adapter = new ImageGridAdapter(fragment.picPaths,fragment.context,fragment.displayOptions);
			fragment.gridView.setAdapter(adapter);
			//个人中心新闻数量加一
			MyApplication.currentUser.setNewsNum(MyApplication.currentUser.getNewsNum()+1);
			// 清空已上传的图片名
			fragment.uploadedPicNames=null;
			ToastUtil.showSuccess((Activity)fragment.context, R.string.success_send);
		}else {
			ToastUtil.showError((Activity)fragment.context, R.string.fail_send);
		}	
		fragment.submitView.setText(R.string.send);
		AppPaths.sendingNews = false;
	}

}
