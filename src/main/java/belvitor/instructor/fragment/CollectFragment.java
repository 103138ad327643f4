/*
 * Shows the current user's saved news in a paged list. onCreateView records the fragment as the
 * static instance and posts a DelayedLoadRunnable. That runnable leads to bindRootView, which
 * finds the views, builds a CollectAdapter from the screen width and requests the page held in
 * page. Later requests come from onLoadMore through the same loadCollects. Each reply goes to a
 * NewsResponseHandler that is given this fragment.
 */
package belvitor.instructor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.CollectAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.News;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.List;

/**
 * 我的收藏：按页(每页10条)列出当前用户收藏的新闻。行内左滑出现取消收藏按钮，
 * 轻点一行打开新闻详情(由 CollectTouchListener 处理)。
 */
public final class CollectFragment extends Fragment implements XListViewListener {

	/**
	 * 最近创建的收藏页，CollectTouchListener 用它打开新闻详情
	 */
	public static CollectFragment instance;

	View rootView;
	/**
	 * listView, loadingView, noDataView and adapter stay null until bindRootView runs, about 400
	 * ms after the view is created.
	 */
	XListView listView;
	View loadingView;
	View noDataView;
	CollectAdapter adapter;

	/**
	 * 最近一次返回的一页收藏
	 */
	List<News> collectList;

	/**
	 * 下一次要请求的页码，收到满页(10条)后加一
	 */
	int page = 1;

	/**
	 * 初始化列表并加载第一页，由 DelayedLoadRunnable 在视图创建后稍晚调用
	 */
	static void bindRootView(CollectFragment fragment, View view) {
		// 延迟期间已离开本页则不再初始化
		if (fragment.getActivity() == null)
			return;
		fragment.listView = (XListView) view.findViewById(R.id.collect_listview);
		fragment.loadingView = view.findViewById(R.id.view_loading);
		fragment.noDataView = view.findViewById(R.id.view_load_nodata);
		// 每行内容区与屏幕同宽，取消收藏按钮藏在右侧，左滑才露出
		int width = fragment.getResources().getDisplayMetrics().widthPixels;
		fragment.adapter = new CollectAdapter(fragment.getActivity(), null,
				ImageOptionsFactory.headImageOptions(), width);
		// 只有加载更多，满一页后才打开
		fragment.listView.setPullRefreshEnable(false);
		fragment.listView.setPullLoadEnable(false);
		fragment.listView.setXListViewListener(fragment);
		fragment.listView.setAdapter(fragment.adapter);
		// page is not reset here, so this asks for whatever page the field holds: 1 for a new
		// fragment.
		fragment.loadCollects();
	}

	/**
	 * 结束列表的刷新和加载更多状态
	 */
	static void onLoadFinished(CollectFragment fragment) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}

	/**
	 * 请求第 page 页收藏
	 */
	void loadCollects() {
		RequestParams params = new RequestParams();
		// page is sent unchanged and this method never advances it. Two calls before a reply
		// therefore ask for the same page twice.
		params.put("page", page);
		ApiClient.request("collect_list", params, new NewsResponseHandler(this));
	}

	/**
	 * 下拉刷新已关闭
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadCollects();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set on every view creation, so it refers to the CollectFragment whose view was created
		// most recently.
		instance = this;
		rootView = inflater.inflate(R.layout.fragment_collect, container, false);
		// 稍微延迟初始化，避免切换界面时卡顿
		new Handler().postDelayed(new DelayedLoadRunnable(this), 400);
		// The returned view shows no data until the delayed initialisation runs.
		return rootView;
	}
}
