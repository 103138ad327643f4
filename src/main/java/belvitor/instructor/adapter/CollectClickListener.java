/*
 * Handles the row's action button: with no logged-in user it shows a login error toast; otherwise
 * it sends the item's news id as collect.news.id to the collect_cancel API, and
 * CollectCancelHandler removes that item when the reply contains success.
 */
package belvitor.instructor.adapter;

import android.app.Activity;
import android.view.View;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.util.ToastUtil;

/**
 * 单击点控制事件
 * 
 */
final class CollectClickListener implements View.OnClickListener {
	private final int pos;
	final CollectAdapter owner;

	CollectClickListener(CollectAdapter owner, int pos) {
		this.owner=owner;
		this.pos = pos;
	}

	@Override
	public void onClick(View arg0) {
		int newsId = owner.newsList.get(pos).getId();
		if(MyApplication.currentUser==null){
			ToastUtil.showError((Activity) owner.context, R.string.please_login);
		}else{
			RequestParams params = new RequestParams();
			params.put("collect.news.id", newsId);
			ApiClient.request("collect_cancel", params, new CollectCancelHandler(owner, pos));
		}
	}
}
