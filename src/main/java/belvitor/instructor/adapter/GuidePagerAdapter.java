/*
 * Pages a fixed list of guide views in a ViewPager, adding a view when the pager asks for its
 * position and removing it when the pager destroys it. When the last page is instantiated, its
 * start button gets a GuideStartListener that ends the guide. Saving returns null and restoring
 * does nothing, so the adapter keeps no state across recreation.
 */
package belvitor.instructor.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import belvitor.app.wq.R;

import java.util.ArrayList;

/**
 * 指南Adapter
 * 
 */
public final class GuidePagerAdapter extends PagerAdapter{	
	private ArrayList<View> pages;
	Activity activity;
	
    public GuidePagerAdapter(ArrayList<View> views,Activity activity) {
        this.pages = views;
        this.activity=activity;
    }
		 
     //销毁预加载以外的view对象, 会把需要销毁的对象的索引传递给此方法
    @Override
    public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));      
    }
  
    //当前的view被滑动后调用该方法
    @Override
    public void finishUpdate(View container) {        
    }
  
    @Override
    public int getCount() {
        return pages!=null ? pages.size() : 0;
    }
  
    //取出要显示的View
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        
        //非常重要,判断是否是最后的一个,调用函数为结束按钮设置事件
        if (position == pages.size() - 1) {
			// The button is searched in the whole pager container, which the last page has just
			// been added to.
			Button startButton = (Button) container.findViewById(R.id.start_button);
			startButton.setOnClickListener(new GuideStartListener(this));
		}
        return pages.get(position);
    }

  
    //来判断显示的是否是同一张图片,官方推荐写法
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, since instantiateItem returns the view itself.
        return view == object;
    }
  
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }
  
    @Override
    public Parcelable saveState() {
        return null;
    }
  
    @Override
    public void startUpdate(View container) {
    }
		
}
