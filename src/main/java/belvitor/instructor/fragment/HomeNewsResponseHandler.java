/*
 * Handles the reply to a home news request. Both outcomes stop the list's refresh and load-more
 * states, show the saved "news_time" refresh time or else the current time, and hide the loading
 * view. A failure shows the fail view only while no page has loaded. A success parses the JSON
 * list, hands it to the adapter, and turns load-more on only after a full page.
 */
package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.PreferenceUtil;

import java.util.Date;

import org.apache.http.Header;

final class HomeNewsResponseHandler extends AsyncHttpResponseHandler {
	
	final HomeFragment home;
	
	/**
	 * Passed to addNews to choose between replacing the list and appending to it.
	 */
	private final boolean refresh;
	
	HomeNewsResponseHandler(HomeFragment homeFragment, boolean refresh2) {
		
		home = homeFragment;
		refresh = refresh2;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		home.listView.stopRefresh();
		home.listView.stopLoadMore();
		String lastTime = PreferenceUtil.getString(home.context, "news_time");
		// An empty stored string means no refresh time was saved, so the current time in month-day
		// hour:minute form is shown instead.
		if (!"".equals(lastTime)) {
			home.listView.setRefreshTime(lastTime);
		} else {
			String time = DateUtil.format(new Date(), "MM-dd HH:mm");
			home.listView.setRefreshTime(time);
		}
		home.loadingView.setVisibility(View.GONE);
		// The fail view appears only when no page has ever loaded; once news is shown, a failed
		// load leaves the list as it is.
		if(home.newsPage == 0){  
			home.loadFailView.setVisibility(View.VISIBLE);
		 }
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		home.listView.stopRefresh();
		home.listView.stopLoadMore();
		String lastTime = PreferenceUtil.getString(home.context, "news_time");
		if (!"".equals(lastTime)) {
			home.listView.setRefreshTime(lastTime);
		} else {
			String time = DateUtil.format(new Date(), "MM-dd HH:mm");
			home.listView.setRefreshTime(time);
		}
		home.loadingView.setVisibility(View.GONE);
		home.loadFailView.setVisibility(View.GONE);
		// Parses news dates with a 24-hour pattern.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		// Decoded with the platform default charset.
		String json = new String(responseBody);
		// home.news holds only the latest page, not the whole list. Gson returns null for an empty
		// or "null" body, and the size check below treats that as the last page.
		home.news = gson.fromJson(json, new NewsListToken(this).getType());
		// addNews returns the new page count, which the next load-more uses.
		home.newsPage = home.newsAdapter.addNews(home.news, refresh);
		// a full page of 10 means there may be more to load
		if(home.news == null || home.news.size() != 10){
			home.listView.setPullLoadEnable(false);
		}else{
			home.listView.setPullLoadEnable(true);
		}
	}
}
