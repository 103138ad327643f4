/*
 * Shows the users the current user follows, fetched page by page with the "user_following"
 * request. users is the list handed to TeacherAdapter, which is wrapped in a swing-in animation
 * adapter and set on the XListView. onCreate requests page 1 as the first load. After that, only
 * pull-to-load-more asks for data, requesting page + 1, because pull-to-refresh is turned off and
 * onRefresh does nothing. Replies go to MyFollowResponseHandler, which gets this activity and the
 * first-load flag, and stopListLoading ends both list indicators.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.TeacherAdapter;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.User;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * @ClassName: MyFollowActivity
 * @Description: 已关注页面
 */
public class MyFollowActivity extends Activity implements XListViewListener {

	private View backLayout;	// 关闭按钮layout
	
	DisplayImageOptions displayOptions;
	
	ArrayList<User> users;
	
	XListView listView;
	TeacherAdapter adapter;
	
	/**
	 * Base for onLoadMore, which requests page + 1; with the starting value 0 that is page 1.
	 */
	int page = 0;
	
	/**
	 * Package-visible like listView and users, so same-package helpers given this activity can
	 * reach the loading and empty views.
	 */
	LinearLayout loadingView;
	LinearLayout noDataView;
	
	
	// 结束列表的刷新和加载状态
	static void stopListLoading(MyFollowActivity activity) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {
		loadFollowPage(page + 1 , false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_follow);
		
		displayOptions = ImageOptionsFactory.headImageOptions();
		
		listView = (XListView) findViewById(R.id.myfollow_listview);
		
		backLayout = findViewById(R.id.my_follow_back_layout);
		
		loadingView = (LinearLayout) findViewById(R.id.view_loading);
		noDataView = (LinearLayout) findViewById(R.id.view_load_nodata);
		
		users = new ArrayList<User>();
		adapter = new TeacherAdapter(MyFollowActivity.this, users , displayOptions);

		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		animAdapter.setAbsListView(listView);
		animAdapter.setInitialDelayMillis(300);
		listView.setAdapter(animAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new MyFollowItemClickListener(this));
		loadFollowPage(1 , true);
		MyFollowClickListener buttonClick = new MyFollowClickListener(this);
		backLayout.setOnClickListener(buttonClick);
	}

	
	/**
	 * @Title: loadFollowPage
	 * @Description: 加载已关注页面
	 * @param isFirst
	 *            是否是刚开始加载
	 */
	private void loadFollowPage(int pageIndex, boolean isFirst) {

		// isFirst is not used here, only passed through to the response handler.
		RequestParams params = new RequestParams();
		params.put("page", pageIndex);
		
		ApiClient.request("user_following",
				params,
				new MyFollowResponseHandler(this, isFirst));

	}
}
