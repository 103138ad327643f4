/*
 * Lists the current user's fans page by page in an XListView, with pull-to-load-more enabled and
 * pull-to-refresh disabled. loadFans posts "user_fans" with a page number and gives
 * MyFansResponseHandler a clear flag. The first load asks for page 1 with clear set, and each
 * load-more asks for page + 1 without it. fans is the list behind UserAdapter, and
 * MyFansItemClickListener handles row taps.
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
import belvitor.instructor.adapter.UserAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.User;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends Activity implements XListViewListener {

	/**
	 * 存放数据
	 */
	List<User> fans = new ArrayList<User>();

	/**
	 * 列表
	 */
	XListView listView;

	/**
	 * 页码
	 */
	int page = 0;

	/**
	 * 适配器
	 */
	UserAdapter fansAdapter;

	/**
	 * 返回按钮
	 */
	private View backLayout;

	/**
	 * 图片显示配置
	 */
	DisplayImageOptions imageOptions;

	/**
	 * 加载中
	 */
	LinearLayout loadingLayout;

	/**
	 * 无数据
	 */
	LinearLayout noDataLayout;

	/**
	 * 加载数据
	 */
	private void loadFans(int page, boolean clear) {
		RequestParams params = new RequestParams();
		// Only the page number is sent; clear is passed on to the response handler and not used
		// here.
		params.put("page", page);
		ApiClient.post("user_fans", params, 
				new MyFansResponseHandler(this,clear));
	}

	/**
	 * 停止刷新和加载更多
	 */
	void stopLoading() {
		// Ends both pull gestures, whichever one is currently running.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 创建页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_fans);
		this.imageOptions = ImageOptionsFactory.create();
		
		//初始化
		listView = (XListView) findViewById(R.id.my_fans_listview);
		backLayout = findViewById(R.id.my_fans_back_layout);
		loadingLayout = (LinearLayout) this.findViewById(R.id.view_loading);
		noDataLayout = (LinearLayout) this.findViewById(R.id.view_load_nodata);

		//返回点击事件
		MyFansClickListener backListener = new MyFansClickListener(this);
		backLayout.setOnClickListener(backListener);

		// The list is replaced before the adapter is built, so the adapter and this field share
		// the same list instance.
		fans = new ArrayList<User>();
		fansAdapter = new UserAdapter(this, fans, imageOptions);
		// The user adapter is wrapped so that rows slide in from the bottom, starting after a 100
		// ms initial delay.
		AnimationAdapter adapter = new SwingBottomInAnimationAdapter(fansAdapter);
		adapter.setAbsListView(listView);
		adapter.setInitialDelayMillis(100);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new MyFansItemClickListener(this));
		loadFans(1, true);
	}

	/**
	 * Pull-to-refresh is turned off in onCreate, and this callback does nothing.
	 */
	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {
		// Requests the page after the current value of page, with clear false so the existing rows
		// are kept.
		loadFans(page + 1, false);
	}

}
