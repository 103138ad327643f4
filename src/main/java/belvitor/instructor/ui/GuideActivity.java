/*
 * Shows a four-page welcome guide in a ViewPager, with one inflated layout per page. Four dot
 * image fields sit beside it, and the page change listener is built with this activity, so it can
 * reach those dots through it.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.GuidePagerAdapter;

import java.util.ArrayList;

/**
 * 欢迎页面，引导页
 */
public class GuideActivity extends Activity {

	/**
	 * 滑动页面
	 */
	private ViewPager					viewPager;

	/**
	 * 选择点1
	 */
	ImageView							pageDot0;
	/**
	 * 选择点2
	 */
	ImageView							pageDot1;
	/**
	 * 选择点3
	 */
	ImageView							pageDot2;
	/**
	 * 选择点4
	 */
	ImageView							pageDot3;

	/**
	 * 创建页面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		pageDot0 = (ImageView) findViewById(R.id.page0);
		pageDot1 = (ImageView) findViewById(R.id.page1);
		pageDot2 = (ImageView) findViewById(R.id.page2);
		pageDot3 = (ImageView) findViewById(R.id.page3);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.guide1, null); 
		View view2 = inflater.inflate(R.layout.guide2, null);
		View view3 = inflater.inflate(R.layout.guide3, null);
		View view4 = inflater.inflate(R.layout.guide4, null); 
		// Page order follows list order, guide1 first and guide4 last; the adapter also receives
		// this activity.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);  
		GuidePagerAdapter mPagerAdapter = new GuidePagerAdapter(views,this);
		viewPager.setAdapter(mPagerAdapter); 
	}
}
