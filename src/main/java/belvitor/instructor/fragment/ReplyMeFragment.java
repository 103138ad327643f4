/*
 * Lists replies addressed to the current user, with pull-to-refresh and load-more. The first
 * onCreateView builds the list and the adapter and loads page 1. onRefresh reloads page 1 and
 * saves the time under "replyme_time", and onLoadMore asks for page + 1. Replies go to a
 * ReplyMeResponseHandler given this fragment and the refresh flag, and taps go to
 * ReplyMeItemClickListener.
 */
package belvitor.instructor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.MessageAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.PreferenceUtil;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 *
 * 回复我的：别人对我的新闻或评论的回复，最新的在前
 *
 */
public final class ReplyMeFragment extends Fragment implements XListViewListener {

	/**
	 * 只创建一次，之后再次创建视图时从旧的父视图上取下再返回
	 */
	private View rootView;

	XListView listView;
	View loadingView;
	View emptyView;
	MessageAdapter adapter;

	List<Comment> comments;

	/**
	 * Set in onCreate, which runs before onCreateView builds the adapter with it.
	 */
	Context context;

	/**
	 * appendComments 返回的已加载页数，0 表示还没有任何回复
	 */
	int page = 0;

	/**
	 * The parameter hides the page field, and this method never changes the field.
	 */
	private void loadComments(final int page, final boolean refresh) {
		RequestParams params = new RequestParams();
		params.put("page", page);

		ApiClient.request("comment_replyme", params, new ReplyMeResponseHandler(this, refresh));
	}

	@Override
	public void onRefresh() {
		loadComments(1, true);
		// 记下本次刷新时间
		String time = DateUtil.format(new Date(), "MM-dd HH:mm");
		// The time is saved when the request is sent, not when the reply arrives, so a failed
		// refresh still updates it.
		PreferenceUtil.putString(context, "replyme_time", time);
	}

	@Override
	public void onLoadMore() {
		// For example, after two pages have loaded, page is 2 and this asks for page 3 without
		// refreshing.
		loadComments(page + 1, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			// No parent is passed, so the layout root's parameters are not resolved against a
			// container.
			rootView = inflater.inflate(R.layout.fragment_message_listview, null);
			// This same list object is handed to MessageAdapter below.
			comments = new ArrayList<Comment>();
			listView = (XListView) rootView.findViewById(R.id.message_listview);
			loadingView = rootView.findViewById(R.id.view_loading);
			emptyView = rootView.findViewById(R.id.view_load_nodata);
			// 行布局与"我的回复"相同
			adapter = new MessageAdapter(context, comments, R.layout.listitem_my_reply);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.setAdapter(adapter);
			listView.setXListViewListener(this);
			listView.setOnItemClickListener(new ReplyMeItemClickListener(this));

			// Runs only on the first creation. A later onCreateView returns the cached view and
			// rows without reloading.
			loadComments(1, true);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
