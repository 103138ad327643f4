/*
 * Handles the news-list response for UserInfoFragment. Both outcomes hide the loading indicators,
 * and a failure also shows the no-data view. On success the body is parsed into a List of News
 * through NewsListTypeToken, with dates read as "yyyy-MM-dd HH:mm:ss". The items are passed to the
 * adapter, pull-to-load-more is switched on or off, and the list height is set again.
 */
package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/*
 * 异步请求响应,显示新闻
 */
final class NewsListResponseHandler extends AsyncHttpResponseHandler{
	NewsListResponseHandler(UserInfoFragment userInfoFragment) {
		this.userInfoFragment=userInfoFragment;
	}

	final UserInfoFragment userInfoFragment;

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
		UserInfoFragment.hideLoading(userInfoFragment);
		userInfoFragment.loadingView.setVisibility(View.GONE);
		userInfoFragment.noDataView.setVisibility(View.VISIBLE);		
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		userInfoFragment.loadingView.setVisibility(View.GONE);
		UserInfoFragment.hideLoading(userInfoFragment);
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		// newsList holds only this response; a body of JSON null leaves it null, which the size
		// check below allows for.
		userInfoFragment.newsList=gson.fromJson(new String(responseBody),new NewsListTypeToken(this).getType());		
		userInfoFragment.adapter.addNews(userInfoFragment.newsList);
		// Checks the adapter's total rather than this page, so the no-data view appears only when
		// nothing has loaded at all.
		if(userInfoFragment.adapter.getCount()==0){
			userInfoFragment.noDataView.setVisibility(View.VISIBLE);
		}
		// 满一页(10条)时才允许加载更多
		if(userInfoFragment.newsList==null||userInfoFragment.newsList.size()!=10){
			// Only exactly 10 items enables loading more; an empty body, 0 to 9 items, or more
			// than 10, counts as the last page.
			userInfoFragment.listView.setPullLoadEnable(false);
		}else {
			userInfoFragment.listView.setPullLoadEnable(true);
			// page advances only after a full page of 10; a short page leaves it unchanged.
			userInfoFragment.page++;
		}
		//重新设置ListView的高度
		UserInfoFragment.setListViewHeight(userInfoFragment.listView);
	}
}
