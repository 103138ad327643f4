/*
 * Feeds a ViewPager one banner page per notice in the list. Each page is a new center-cropped
 * ImageView that the shared ImageLoader fills from a server URL built from the page index. That
 * ImageView is also the key object that destroyItem removes and isViewFromObject matches.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.instructor.config.AppPaths;
import belvitor.instructor.entity.Notice;

import java.util.List;

public final class BannerAdapter extends PagerAdapter {
	Context context;
    private List<Notice> notices;
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	public BannerAdapter(List<Notice> notices,Context context,DisplayImageOptions displayOptions) {
		this.context=context;
		this.notices=notices;
		this.displayOptions=displayOptions;
        imageLoader=ImageLoader.getInstance();
	}
	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Clearing the bitmap drops the image reference before the view leaves the pager.
		ImageView imageView=(ImageView)object;
		imageView.setImageBitmap(null);
		((ViewPager) container).removeView(imageView);
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		BannerPageHolder holder = new BannerPageHolder(this);
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The URL uses only the position, not the notice: position 2 loads AppPaths.server() +
		// "img/carousel2.png".
		imageLoader.displayImage(AppPaths.server() + "img/carousel"+position+".png", holder.imageView, displayOptions, new BannerImageListener(this));
		((ViewPager)container).addView(holder.imageView); 
		return holder.imageView; 
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view==object;
	}

}
