/*
 * Handles the "notice_list" response for HomeFragment. On failure it stops the list's refresh and
 * load-more indicators and shows the saved "news_time", or the current time if none is stored. On
 * success it parses the notices, installs a new banner adapter over them and marks the notices as
 * loaded.
 */
package belvitor.instructor.fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.adapter.BannerAdapter;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.PreferenceUtil;

import java.util.Date;

import org.apache.http.Header;

final class NoticeResponseHandler extends AsyncHttpResponseHandler {
	
	final HomeFragment home;

	NoticeResponseHandler(HomeFragment homeFragment) {
		
		home = homeFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		home.listView.stopRefresh();
		home.listView.stopLoadMore();
		String lastTime = PreferenceUtil.getString(home.context, "news_time");
		if (!"".equals(lastTime)) {
			home.listView.setRefreshTime(lastTime);
		} else {
			String time = DateUtil.format(new Date(), "MM-dd HH:mm");
			home.listView.setRefreshTime(time);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Notice dates are parsed with a 24-hour pattern (HH), as the refresh time is shown.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		home.notices = gson.fromJson(new String(responseBody), new NoticeListToken(this).getType());
		// 已加载提示信息
		home.viewPager.setAdapter(new BannerAdapter(home.notices, home.context, home.pagerOptions));
		// Set last: from here on, banner clicks open notices and refreshes stop requesting them
		// again.
		home.noticesLoaded = true;
	}
}
