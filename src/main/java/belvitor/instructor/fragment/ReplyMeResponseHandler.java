/*
 * Handles the response to one page request for the replies addressed to the user. It decodes a
 * JSON array of Comment into the fragment and passes it to the adapter, which returns the value
 * stored as the fragment's page. It then decides whether load-more stays on. All shared state
 * lives in the ReplyMeFragment fields it writes: comments, page, and the list and status views. A
 * very short body containing "login" triggers an automatic login instead and leaves the list
 * untouched.
 */
package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.entity.Comment;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.PreferenceUtil;

import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Handles one page of the replies addressed to me. Every outcome stops the list indicators, hides
 * the loading view and sets the refresh time.
 */
final class ReplyMeResponseHandler extends AsyncHttpResponseHandler {

	final ReplyMeFragment fragment;

	/**
	 * True when this page should replace the replies already shown instead of being appended. It
	 * is passed straight to appendComments.
	 */
	private final boolean refresh;

	ReplyMeResponseHandler(ReplyMeFragment replyMeFragment, boolean refresh) {
		fragment = replyMeFragment;
		this.refresh = refresh;
	}

	/**
	 * 结束列表的刷新和加载状态并显示上次刷新时间
	 */
	private void stopLoading() {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		// An empty stored "replyme_time" means no refresh time has been saved yet, so the current
		// time is shown in MM-dd HH:mm form instead. Nothing in this class writes that preference.
		String lastTime = PreferenceUtil.getString(fragment.context, "replyme_time");
		if (!"".equals(lastTime)) {
			fragment.listView.setRefreshTime(lastTime);
		} else {
			fragment.listView.setRefreshTime(DateUtil.format(new Date(), "MM-dd HH:mm"));
		}
		fragment.loadingView.setVisibility(View.GONE);
		// The empty view is hidden on every outcome; onSuccess shows it again only when
		// appendComments returns 0.
		fragment.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		stopLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		stopLoading();
		// The session check below needs both conditions. A 9-character body containing login
		// triggers re-login, while a long JSON list whose text mentions login is parsed as usual.
		String json = new String(responseBody);
		// 短回复中含 login 表示会话已失效
		if (json.indexOf("login") != -1 && json.length() < 12) {
			LoginHelper.autoLogin(fragment.context);
			return;
		}
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		fragment.comments = gson.fromJson(json, new TypeToken<List<Comment>>() {}.getType());
		// page takes whatever appendComments returns, and a 0 shows the empty view.
		fragment.page = fragment.adapter.appendComments(fragment.comments, refresh);
		if (fragment.page == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		// 满一页(10条)才允许加载更多
		fragment.listView.setPullLoadEnable(fragment.comments != null && fragment.comments.size() == 10);
	}
}
