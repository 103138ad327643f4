/*
 * Lists the news posts of the logged-in user, requested page by page with "news_user" plus that
 * user's id. onCreate builds the image options, wires the back button, puts newsList behind
 * NewsAdapter in a swing-in animation adapter and calls loadNews once. Replies go to
 * MyPostResponseHandler, which gets this activity, and stopListLoading ends both list indicators
 * and sets the refresh time text. onRefresh and onLoadMore each run their task two seconds later,
 * while onCreate turns both pull gestures off.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.NewsAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.News;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MyPostActivity
 * @Description: 我的发帖界面
 */
public class MyPostActivity extends Activity implements  XListViewListener{

	private View backLayout;	// 关闭按钮layout
	
	NewsAdapter adapter;
	
	XListView listView;
	
	List<News> newsList;

	/**
	 * 下一次要请求的页码，收到满页(10条)后加一
	 */
	int page = 1;
	
	DisplayImageOptions displayOptions;
	
	// 结束列表的刷新和加载状态并更新刷新时间
	static void stopListLoading(MyPostActivity activity) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listView.setRefreshTime("刚刚");
	}

	/**
	 * 请求当前用户第 page 页的新闻
	 */
	void loadNews() {
		// Reads page at call time, so whatever changes it decides the next request;
		// MyApplication.currentUser must already be set or getId cannot be called.
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("user.id", MyApplication.currentUser.getId());
		ApiClient.request("news_user", params, new MyPostResponseHandler(this));
	}

	@Override
	public final void onRefresh() {
		// A Handler made with no arguments binds to the calling thread's looper, so the task runs
		// on the UI thread after 2000 ms.
		new Handler().postDelayed(
				new MyPostRefreshTask(this), 2000);		
	}

	@Override
	public final void onLoadMore() {
		new Handler().postDelayed(
				new MyPostLoadTask(this), 2000);			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		
		// Images are cached in memory and on disc, turned by their EXIF data and faded in over 200
		// ms; RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 100x100 image needs
		// 20000 bytes instead of 40000.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.user_image_load_loading)
				.showImageOnFail(R.drawable.user_image_load_fail)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		listView = (XListView) findViewById(R.id.my_post_listview);
		
		backLayout = findViewById(R.id.my_post_back_layout);
		
		MyPostClickListener buttonClick = new MyPostClickListener(this);
		backLayout.setOnClickListener(buttonClick);
		
		// NewsAdapter receives this same list, so the response handler changes what is shown by
		// editing newsList.
		newsList = new ArrayList<News>();
		adapter = new NewsAdapter(MyPostActivity.this, newsList , displayOptions);
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listView);
		animAdapter.setInitialDelayMillis(300);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(animAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new MyPostItemClickListener(this));
		loadNews();
	}
}
