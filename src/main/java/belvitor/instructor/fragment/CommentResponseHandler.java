/*
 * Takes the server's reply to a my-replies page request and writes it back into the
 * MyReplyFragment that sent it. Success and failure both stop the list's refresh and load-more
 * indicators, show the last saved refresh time, and hide the loading and empty views. A success
 * then either starts an automatic login or parses the comment list and hands it to the adapter.
 */
package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.PreferenceUtil;

import java.util.Date;

import org.apache.http.Header;

final class CommentResponseHandler extends AsyncHttpResponseHandler {
	
	final MyReplyFragment fragment;
	
	/**
	 * Passed on to appendComments: true for a first-page refresh, false when loading the next
	 * page.
	 */
	private final boolean refresh;

	CommentResponseHandler(MyReplyFragment myReplyFragment, boolean refresh2) {
		
		fragment = myReplyFragment;
		refresh = refresh2;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		// With no "myreply_time" stored yet, the current time in "MM-dd HH:mm" is shown instead.
		String lastTime = PreferenceUtil.getString(fragment.context, "myreply_time");
		if (!"".equals(lastTime)) {
			fragment.listView.setRefreshTime(lastTime);
		} else {
			String time = DateUtil.format(new Date(), "MM-dd HH:mm");
			fragment.listView.setRefreshTime(time);
		}
		
		fragment.loadingView.setVisibility(View.GONE);
		fragment.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		String lastTime = PreferenceUtil.getString(fragment.context, "myreply_time");
		if (!"".equals(lastTime)) {
			fragment.listView.setRefreshTime(lastTime);
		} else {
			String time = DateUtil.format(new Date(), "MM-dd HH:mm");
			fragment.listView.setRefreshTime(time);
		}
		fragment.loadingView.setVisibility(View.GONE);
		fragment.emptyView.setVisibility(View.GONE);
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		
		// The body is decoded with the platform default charset.
		String json = new String(responseBody);
		
		System.out.println(json);
		// a short reply mentioning "login" means the session has expired
		if(json.indexOf("login")!=-1 && json.length() < 12){
			LoginHelper.autoLogin(fragment.context);
		}else{
			fragment.comments = gson.fromJson(json, new CommentListToken(this).getType());
			// The value appendComments returns becomes the fragment's page, which onLoadMore
			// increments for its next request. A value of 0 shows again the empty view that was
			// hidden above.
			fragment.page = fragment.adapter.appendComments(fragment.comments, refresh);
			System.out.println(fragment.page);
			if(fragment.page == 0){
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
			// Load-more stays on only after a batch of exactly 10 comments. A batch of 10 suggests
			// another page exists, while 7, 0 or a null parse result ends paging.
			if(fragment.comments == null || fragment.comments.size() != 10){
				fragment.listView.setPullLoadEnable(false);
			}else{
				fragment.listView.setPullLoadEnable(true);
			}
		}
	}
}
