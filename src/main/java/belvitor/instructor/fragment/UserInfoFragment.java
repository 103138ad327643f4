/*
 * Profile page of the logged-in user. The header shows the head image, name, intro and counts, and
 * below it an XListView lists that user's news, fetched page by page from the news_user API.
 * onCreateView binds the views, wires four click areas to one UserInfoClickListener and sends the
 * first request. Replies go to NewsListResponseHandler, and taps on rows go to
 * UserNewsItemClickListener, which reads adapter. Pull-to-refresh stays off and onLoadMore drives
 * paging. onResume refills the header from MyApplication.currentUser every time the page shows.
 */
package belvitor.instructor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.NewsTextAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.News;
import belvitor.instructor.entity.User;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.List;

/**
 * 个人主页：当前登录用户的头像、名字、简介、关注数、发帖数和他发的新闻。
 * 修改资料、关注、粉丝、发布四处点开对应页面。
 */
public final class UserInfoFragment extends Fragment implements XListViewListener {

	/**
	 * 宿主 Activity，UserInfoClickListener 用它作为打开页面的 Context
	 */
	static Activity activity;

	private ImageView headImage;
	private TextView nameView;
	private TextView introView;
	private TextView followNumView;
	private TextView newsNumView;

	/**
	 * These fields are package-visible so the helper classes in this package can reach the list,
	 * the status views and the adapter.
	 */
	XListView listView;
	View loadingView;
	View noDataView;
	NewsTextAdapter adapter;

	/**
	 * 最近一次返回的一页新闻
	 */
	List<News> newsList;

	/**
	 * 下一次要请求的页码，收到满页(10条)后加一
	 */
	int page = 1;

	/**
	 * 结束列表的刷新和加载更多状态
	 */
	static void hideLoading(UserInfoFragment fragment) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}

	/**
	 * 列表放在滚动视图里，高度设为所有行(含头尾)高度之和，才能完整显示
	 */
	static void setListViewHeight(ListView listView) {
		// Without an adapter there is nothing to measure, so the current height is left unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		// Rows are measured at the list's real width once it has been laid out. Before that, with
		// width 0, they get an unspecified width, so wrapped text can measure shorter than it will
		// draw.
		int widthSpec = listView.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View item = listAdapter.getView(i, null, listView);
			// 定了高度的行(如收起的下拉头部)按其高度算，其余按内容算
			ViewGroup.LayoutParams lp = item.getLayoutParams();
			int heightSpec = lp != null && lp.height >= 0
					? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			item.measure(widthSpec, heightSpec);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. For example, 5 rows of 100 px with 2 px dividers give
		// 500 + 2 × 4 = 508.
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * 请求当前用户第 page 页的新闻
	 */
	void loadNews() {
		RequestParams params = new RequestParams();
		// page is sent as it stands and this method never changes it. Which page comes next
		// depends on what the response handler does with page.
		params.put("page", page);
		// This needs MyApplication.currentUser to be set, because its id is read without a check.
		params.put("user.id", MyApplication.currentUser.getId());
		ApiClient.request("news_user", params, new NewsListResponseHandler(this));
	}

	/**
	 * 下拉刷新已关闭
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Requests whatever page holds at this moment.
		loadNews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is reset on every onCreate, so it always points at the activity of the most
		// recently created instance.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
		headImage = (ImageView) rootView.findViewById(R.id.user_info_head);
		nameView = (TextView) rootView.findViewById(R.id.user_info_name);
		introView = (TextView) rootView.findViewById(R.id.user_info_intro);
		followNumView = (TextView) rootView.findViewById(R.id.user_info_follow_num);
		newsNumView = (TextView) rootView.findViewById(R.id.user_info_news_num);
		listView = (XListView) rootView.findViewById(R.id.user_info_listview);
		loadingView = rootView.findViewById(R.id.view_loading);
		noDataView = rootView.findViewById(R.id.view_load_nodata);

		// One shared listener serves all four entry areas below.
		UserInfoClickListener clickListener = new UserInfoClickListener(this);
		rootView.findViewById(R.id.revise_user_info_layout).setOnClickListener(clickListener);
		rootView.findViewById(R.id.user_info_follow_layout).setOnClickListener(clickListener);
		rootView.findViewById(R.id.user_info_fans_layout).setOnClickListener(clickListener);
		rootView.findViewById(R.id.user_info_post_layout).setOnClickListener(clickListener);

		// page is reset because onCreateView runs again whenever the view is recreated. The list
		// then starts over from page 1 with a fresh adapter that holds no news.
		page = 1;
		adapter = new NewsTextAdapter(getActivity(), null);
		// 只有加载更多，满一页后才打开
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserNewsItemClickListener(this));
		// The first page is requested right away, before the view is attached to its parent.
		loadNews();
		return rootView;
	}

	/**
	 * 每次回到本页都按当前用户刷新资料，修改简介后立即可见
	 */
	@Override
	public void onResume() {
		super.onResume();
		User user = MyApplication.currentUser;
		// With no logged-in user, the header keeps whatever it showed before.
		if (user == null)
			return;
		nameView.setText(user.getName());
		introView.setText(user.getIntro());
		followNumView.setText(String.valueOf(user.getFollowNum()));
		newsNumView.setText(String.valueOf(user.getNewsNum()));
		// The head image address is the server base, then imghead/, then the stored file name.
		ImageLoader.getInstance().displayImage(AppPaths.server() + "imghead/" + user.getHeadUrl(),
				headImage, ImageOptionsFactory.headImageOptions());
	}
}
