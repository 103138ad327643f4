/*
 * Profile screen for another user. onCreate reads the User passed as the "user" extra, fills the
 * head image, name and intro, sets the follow button from isFocus, and requests page 1 of that
 * user's news. Follow, unfollow, list loading and item clicks are handled by listener and handler
 * classes that receive this activity. The package-private fields (followBtn, xListView,
 * newsAdapter, newsList, page, loadingView, noDataView) are accessible to those classes. Refresh
 * and load-more are both disabled on the list at creation, so onLoadMore fires only if loading is
 * enabled again.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.NewsTextAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.News;
import belvitor.instructor.entity.User;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: UserDetailActivity
 * @Description: 用户（教员、公众号）详情页面：头像、姓名、简介、关注按钮和他发布的新闻。
 *               启动时需带 "user" 额外数据。
 */
public class UserDetailActivity extends Activity implements XListViewListener {

	private View backLayout;	// 关闭按钮layout

	Button followBtn;	// 关注按钮，选中状态表示已关注

	User user;	// 显示的用户

	XListView xListView;
	NewsTextAdapter newsAdapter;
	List<News> newsList;	// 最近一次收到的一页新闻

	/**
	 * 下一次要请求的页码，从1开始，UserNewsResponseHandler 每收到一页数据加一
	 */
	int page = 1;

	LinearLayout loadingView;
	LinearLayout noDataView;

	DisplayImageOptions displayOptions;
	/**
	 * This is the shared Universal Image Loader singleton, which has to be initialized before
	 * displayImage is called in onCreate.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 关注该用户，成功后 FollowResponseHandler 把按钮改为已关注
	 */
	static void followUser(UserDetailActivity activity, String userId, Button button) {
		// No request is sent without a logged-in user. Following and unfollowing both identify the
		// target with the follow.startId parameter.
		if (MyApplication.currentUser == null) {
			ToastUtil.showInfo(activity, R.string.please_login);
		} else {
			RequestParams params = new RequestParams();
			params.put("follow.startId", userId);
			ApiClient.request("follow_add", params,
					new FollowResponseHandler(activity, button));
		}
	}

	/**
	 * 取消关注该用户，成功后 UnfollowResponseHandler 把按钮改回关注
	 */
	static void unfollowUser(UserDetailActivity activity, String userId, Button button) {
		if (MyApplication.currentUser == null) {
			ToastUtil.showInfo(activity, R.string.please_login);
		} else {
			RequestParams params = new RequestParams();
			params.put("follow.startId", userId);
			// Same parameter as follow_add; only the API name and the handler differ.
			ApiClient.request("follow_cancel", params,
					new UnfollowResponseHandler(activity, button));
		}
	}

	// 结束列表的刷新和加载状态
	static void finishLoading(UserDetailActivity activity) {
		// Both are called whatever was active. stopLoadMore changes nothing unless a load is
		// running, and stopRefresh collapses the header only if a refresh was running.
		activity.xListView.stopRefresh();
		activity.xListView.stopLoadMore();
	}

	/**
	 * 列表放在ScrollView里，按所有行（含头部和底部）的高度设置列表高度，使其全部显示
	 */
	static void setListViewHeight(XListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Before layout the list width is 0. Rows are then measured with UNSPECIFIED width, not
		// EXACTLY 0, which would measure every row at zero width.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// ListView.getAdapter returns the wrapped adapter, so the XListView header and footer
			// rows are counted too. A fresh view is created for every row, with no recycling.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit between rows, so n rows add n-1 divider heights. For example, 4 rows of
		// 100px with a 2px divider give 400 + 2*3 = 406.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * 下拉刷新已关闭；若被调用只结束刷新状态
	 */
	@Override
	public final void onRefresh() {
		// The task is posted to the main looper, so it runs after the current message, such as
		// touch handling, has returned.
		new Handler().post(new UserDetailRefreshTask(this));
	}

	@Override
	public final void onLoadMore() {
		// page holds the next page to request, so this asks for the page after the last one
		// received.
		loadUserNews(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);

		// This extra is required: without it user is null and the calls below throw.
		user = (User) getIntent().getSerializableExtra("user");

		displayOptions = ImageOptionsFactory.headImageOptions();

		backLayout = findViewById(R.id.instructor_detail_back_layout);
		followBtn = (Button) findViewById(R.id.bt_jiaguanzhu);
		ImageView headImage = (ImageView) findViewById(R.id.user_head);
		TextView nameText = (TextView) findViewById(R.id.user_name);
		TextView introText = (TextView) findViewById(R.id.user_intro);
		xListView = (XListView) findViewById(R.id.user_news_listview);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		noDataView = (LinearLayout) findViewById(R.id.view_load_nodata);

		nameText.setText(user.getName());
		introText.setText(user.getIntro());
		// The head image URL is the server base, then imghead/, then the head file name stored on
		// the user.
		imageLoader.displayImage(AppPaths.server() + "imghead/" + user.getHeadUrl(), headImage,
				displayOptions);

		// 按钮状态跟随 isFocus：已关注时选中、白字、显示取消关注
		if (user.isFocus()) {
			followBtn.setSelected(true);
			followBtn.setTextColor(Color.WHITE);
			followBtn.setText(R.string.follow_cancel);
		} else {
			followBtn.setSelected(false);
			followBtn.setTextColor(Color.BLACK);
			followBtn.setText(R.string.follow);
		}
		// 不能关注自己
		if (MyApplication.currentUser != null
				&& MyApplication.currentUser.getId().equals(user.getId())) {
			// The button is hidden when the viewed user is the logged-in one. When nobody is
			// logged in it stays visible, and followUser shows the login prompt instead.
			followBtn.setVisibility(View.GONE);
		}

		UserDetailClickListener buttonClick = new UserDetailClickListener(this);
		backLayout.setOnClickListener(buttonClick);
		followBtn.setOnClickListener(buttonClick);

		// The adapter starts empty; rows arrive through UserNewsResponseHandler after
		// loadUserNews.
		newsAdapter = new NewsTextAdapter(this, new ArrayList<News>());
		// Refresh and load-more are both turned off, so XListView never calls onRefresh or
		// onLoadMore by itself. This also hides the footer content.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		xListView.setAdapter(newsAdapter);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new UserDetailItemClickListener(this));

		// The first request uses page 1; the handler advances page each time a page arrives.
		loadUserNews(page);
	}

	/**
	 * @Title: loadUserNews
	 * @Description: 加载该用户发布的新闻的一页
	 */
	private void loadUserNews(int pageIndex) {
		RequestParams params = new RequestParams();
		// The page number is sent exactly as given; callers pass the activity's page field.
		params.put("page", pageIndex);
		params.put("user.id", user.getId());
		ApiClient.request("news_user", params, new UserNewsResponseHandler(this));
	}
}
