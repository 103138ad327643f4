/*
 * Builds the home screen: a list of the latest news whose header is a paged banner of notices,
 * with dot indicators and a fading title. The data comes from the "notice_list" and "news_latest"
 * requests, whose handlers fill this fragment's fields and adapters. While the fragment is
 * started, a single-thread scheduler runs NoticeRotateTask every 3 seconds. That task advances
 * noticeIndex and posts to pagerHandler, and HomeHandler then turns the pager on the UI thread.
 * NoticePageListener keeps noticeIndex, the title and the dots in step whenever the page changes.
 */
package belvitor.instructor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.BannerAdapter;
import belvitor.instructor.adapter.NewsListAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.FixedDurationScroller;
import belvitor.instructor.util.PreferenceUtil;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.News;
import belvitor.instructor.entity.Notice;
import belvitor.instructor.ui.NoticeDetailActivity;
import belvitor.instructor.widget.ChildViewPager;
import belvitor.instructor.widget.NoticeActionListener;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 首页
 *
 */
public final class HomeFragment extends Fragment implements NoticeActionListener,XListViewListener {
	
	/**
	 * Static, so the inflated view outlives this fragment instance. Inflation and the first loads
	 * happen only while it is null or was built for another activity; later calls reuse it.
	 */
	public static View cachedView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions pagerOptions;
	DisplayImageOptions listOptions;

	/**
	 * 四个重要组件
	 */
	ChildViewPager viewPager;//通知滚动栏
	List<View> dots;//小圆点指示器
	TextView titleView;//通知标题
	XListView listView;//新闻列表

	NewsListAdapter newsAdapter;
	Context context;

	/**
	 * Starts empty so the banner adapter has a list before the first response arrives.
	 * NoticeResponseHandler later replaces it with the parsed list.
	 */
	List<Notice> notices = new ArrayList<Notice>();
	/**
	 * Until notices have arrived, banner clicks are ignored and each pull-to-refresh requests the
	 * notices again.
	 */
	boolean noticesLoaded = false;

	List<News> news;
	/**
	 * Number of the last news page shown; onLoadMore requests the page after it.
	 */
	int newsPage = 0;

	/**
	 * 用来网络请求试图
	 */
	LinearLayout loadingView;//加载提示
	LinearLayout loadFailView;//加载失败提示
	private Button refreshButton;//刷新按钮

	// 与线程相关的东西
	int noticeIndex = 0;
	private ScheduledExecutorService scheduler;
	/**
	 * Bound to the looper of the thread that constructs the fragment. The rotation task posts here
	 * because pager changes must run on the UI thread.
	 */
	Handler pagerHandler = new HomeHandler(this);

	/**
	 * 加载新闻
	 */
	void loadNews(int page, final boolean refresh) {

		RequestParams params = new RequestParams();
		params.put("page", page);
		ApiClient.request("news_latest", params, new HomeNewsResponseHandler(this, refresh));
	}

	/**
	 * 加载通知
	 */
	void loadNotices() {

		RequestParams params = new RequestParams();
		ApiClient.request("notice_list", params, new NoticeResponseHandler(this));
	}

	/** XListView刷新相关 */
	@Override
	public void onRefresh() {
		loadNews(1, true);
		// Stored as "news_time" and shown as the last refresh time, on a 24-hour clock.
		String time = DateUtil.format(new Date(), "MM-dd HH:mm");
		PreferenceUtil.putString(context, "news_time", time);
		if(!noticesLoaded){
			loadNotices();
		}

	}

	@Override
	public void onLoadMore() {

		loadNews(newsPage + 1, false);
	}

	@Override
	public void onNoticeClick() {
		if (noticesLoaded) {
			Intent intent = new Intent();
			intent.setClass(context, NoticeDetailActivity.class);
			// Opens the notice currently in view, as tracked by noticeIndex.
			intent.putExtra("notice", notices.get(noticeIndex));
			context.startActivity(intent);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pagerOptions = ImageOptionsFactory.getBannerOptions();
		listOptions = ImageOptionsFactory.getListOptions();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		context = getActivity();
		
		if(cachedView == null || cachedView.getContext() != context){
		
			cachedView = inflater.inflate(R.layout.fragment_home, container, false);
			// The banner's views and notices belong to this instance; later instances reuse the
			// view and rotate its banner through this tag.
			cachedView.setTag(this);
			
			View rootView = cachedView;
	
			/*********************对通知栏进行初始化 STAR****************/
			View header = inflater.inflate(R.layout.notice_viewpaper, listView, false);
			dots = new ArrayList<View>();
			dots.add(header.findViewById(R.id.v_dot0));
			dots.add(header.findViewById(R.id.v_dot1));
			dots.add(header.findViewById(R.id.v_dot2));
			titleView = (TextView) header.findViewById(R.id.tv_titles);
			viewPager = (ChildViewPager) header.findViewById(R.id.notice_vp);

			// Replaces ViewPager's private scroller with FixedDurationScroller by reflection, so
			// page changes use that scroller's duration. If the field is missing or inaccessible,
			// the exception is caught and the default scroller stays.
			try {
				Field mScroller;
				// mscroller是作用域是private所以要用getDeclaredFields，如果是public则用fields
				mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				FixedDurationScroller scroller = new FixedDurationScroller(
						viewPager.getContext());
				mScroller.set(viewPager, scroller);
			} catch (NoSuchFieldException e) {

			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
			
			// The banner starts over the empty notices list. NoticeResponseHandler installs a new
			// adapter once the data arrives.
			viewPager.setAdapter(new BannerAdapter(notices, context, pagerOptions));
			viewPager.setOnPageChangeListener(new NoticePageListener(this));
			viewPager.setNoticeActionListener(this);
			/********** 加载通知栏数据 END*******************/

			/*********************加载新闻信息 STAR**********************/

			listView = (XListView) rootView.findViewById(R.id.list);
			// The banner becomes the list's first row, so it scrolls together with the news.
			// Load-more starts off.
			listView.addHeaderView(header);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
			
			newsAdapter = new NewsListAdapter(context, news, listOptions);
			AnimationAdapter animateAdapter = new SwingBottomInAnimationAdapter(newsAdapter);
			animateAdapter.setAbsListView(listView);
			animateAdapter.setInitialDelayMillis(100);
			listView.setAdapter(animateAdapter);
			listView.setXListViewListener(this);
			listView.setOnItemClickListener(new HomeNewsItemClickListener(this));
			// Both pause flags are false, so image loading continues while the list scrolls or
			// flings.
			listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false));
	
			loadingView = (LinearLayout) rootView.findViewById(R.id.view_loading);
			loadFailView = (LinearLayout) rootView.findViewById(R.id.view_load_fail);
			refreshButton = (Button) rootView.findViewById(R.id.bn_refresh);
			refreshButton.setOnClickListener(new HomeRefreshClickListener(this));
	
			loadNotices();
			loadNews(1, true);
			/********** 加载新闻信息 END*******************/
		}
		
		// A view can have only one parent, and the cached view may still sit in the container
		// where it was last shown. It is therefore detached before being returned.
		ViewGroup parent = (ViewGroup) cachedView.getParent();
		
		if(parent != null){
			parent.removeView(cachedView);
		}

		return cachedView;
	}



	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	@Override
	public void onStart() {
		
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// A new scheduler is made on each start. The task targets the fragment stored in the
		// view's tag, whose pager and notices this view actually shows. The first tick comes after
		// 1 second, then one every 3 seconds.
		scheduler.scheduleAtFixedRate(new NoticeRotateTask((HomeFragment) cachedView.getTag()), 1, 3, TimeUnit.SECONDS);
		super.onStart();
	}
	@Override
	public void onStop() {
		
	
		// Stops further ticks while the fragment is stopped. onStart must have run first, because
		// scheduler is only created there.
		scheduler.shutdown();
		super.onStop();
	}

}
