package belvitor.instructor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.NewsAdapter;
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
	
	private NewsAdapter adapter;
	
	XListView listView;
	
	private List<News> newsList;
	
	DisplayImageOptions displayOptions;
	
	// 结束列表的刷新和加载状态并更新刷新时间
	static void stopListLoading(MyPostActivity activity) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listView.setRefreshTime("刚刚");
	}

	@Override
	public final void onRefresh() {
		// The Handler is bound to the thread that calls onRefresh, so the task runs on that thread
		// after 2000 ms.
		new Handler().postDelayed(
				new MyPostRefreshTask(this), 2000);		
	}

	@Override
	public final void onLoadMore() {
		// Same 2000 ms delay as refresh. MyPostLoadTask runs on the calling thread's looper.
		new Handler().postDelayed(
				new MyPostLoadTask(this), 2000);			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		
		// Options for list images: cached in memory and on disc, with a 200 ms fade-in.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.user_image_load_loading)
				.showImageOnFail(R.drawable.user_image_load_fail)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200))
				.bitmapConfig(Bitmap.Config.ALPHA_8).build();
		
		listView = (XListView) findViewById(R.id.my_post_listview);
		
		backLayout = findViewById(R.id.my_post_back_layout);
		
		MyPostClickListener buttonClick = new MyPostClickListener(this, (byte) 0);
		backLayout.setOnClickListener(buttonClick);
		
		// The list starts with seven identical entries. NewsAdapter receives this same list, so
		// the tasks can change what is shown by editing newsList.
		newsList = new ArrayList<News>();
		News news = new News();
		news.setTitle("头条新闻");
		news.setContent("客户端发布啦");
		news.setDate("2014-08-20");
		newsList.add(news);
		News news1 = new News();
		news1.setTitle("头条新闻");
		news1.setContent("客户端发布啦");
		news1.setDate("2014-08-20");
		newsList.add(news1);
		News news2 = new News();
		news2.setTitle("头条新闻");
		news2.setContent("客户端发布啦");
		news2.setDate("2014-08-20");
		newsList.add(news2);
		News news3 = new News();
		news3.setTitle("头条新闻");
		news3.setContent("客户端发布啦");
		news3.setDate("2014-08-20");
		newsList.add(news3);
		News news4 = new News();
		news4.setTitle("头条新闻");
		news4.setContent("客户端发布啦");
		news4.setDate("2014-08-20");
		newsList.add(news4);
		News news5 = new News();
		news5.setTitle("头条新闻");
		news5.setContent("客户端发布啦");
		news5.setDate("2014-08-20");
		newsList.add(news5);
		News news6 = new News();
		news6.setTitle("头条新闻");
		news6.setContent("客户端发布啦");
		news6.setDate("2014-08-20");
		newsList.add(news6);
		adapter = new NewsAdapter(MyPostActivity.this, newsList , displayOptions);
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listView);
		// Each row's entrance animation waits an initial 300 ms.
		animAdapter.setInitialDelayMillis(300);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(animAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new MyPostItemClickListener(this));
	}
}
