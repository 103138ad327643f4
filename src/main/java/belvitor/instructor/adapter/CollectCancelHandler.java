package belvitor.instructor.adapter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.util.LoginHelper;

import org.apache.http.Header;

/**
 *   取消的回调
 * 
 */
final class CollectCancelHandler extends AsyncHttpResponseHandler {
	 final CollectAdapter owner;
	private final int pos;

	/**
	 * On success, pos is removed from newsList by index, and later rows shift down by one.
	 */
	CollectCancelHandler(CollectAdapter owner, int pos) {
		super();
		this.owner=owner;
		this.pos = pos;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		
	}
	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
		String result=new String(responseBody);
		if(result.indexOf("success")!=-1){
			owner.newsList.remove(pos);
			owner.notifyDataSetChanged();
		}
		// Checked separately from success, so both branches can run on one reply.
		if(result.indexOf("login")!=-1){
			//自动登录
			LoginHelper.autoLogin(owner.context);
		}
	}
}
