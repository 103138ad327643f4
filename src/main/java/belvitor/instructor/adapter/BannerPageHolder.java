/*
 * Wraps a fresh ImageView, created in the adapter's context, for one banner page.
 */
package belvitor.instructor.adapter;

import android.widget.ImageView;

final class BannerPageHolder {
	 final BannerAdapter adapter;
	 public ImageView imageView;
	BannerPageHolder(BannerAdapter adapter){
		 this.adapter=adapter;
		 this.imageView=new ImageView(adapter.context);
	 }
}
