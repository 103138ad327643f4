package belvitor.instructor.adapter;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.entity.News;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.ToastUtil;

import org.apache.http.Header;

/**
 *   取消的回调
 * 
 */
final class CollectCancelHandler extends AsyncHttpResponseHandler {
	 final CollectAdapter owner;
	private final News news;

	/**
	 * The news at pos is kept, so on success that item is removed even if an earlier cancel has
	 * shifted the rows since.
	 */
	CollectCancelHandler(CollectAdapter owner, int pos) {
		super();
		this.owner=owner;
		this.news = owner.newsList.get(pos);
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		ToastUtil.showError((Activity) owner.context, R.string.fail_network);
	}
	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
		String result=new String(responseBody);
		if(result.indexOf("success")!=-1){
			owner.newsList.remove(news);
			owner.notifyDataSetChanged();
		}
		// Checked separately from success, so both branches can run on one reply.
		if(result.indexOf("login")!=-1){
			//自动登录
			LoginHelper.autoLogin(owner.context);
		}
	}
}
