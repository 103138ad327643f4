package belvitor.instructor.adapter;

import android.widget.ImageView;

/**
 * Creates a new ImageView from the adapter's context for one banner page.
 */
final class BannerPageHolder {
	 final BannerAdapter adapter;
	 public ImageView imageView;
	private BannerPageHolder(BannerAdapter adapter){
		 super();
		 this.adapter=adapter;
		 this.imageView=new ImageView(adapter.context);
	 }

	BannerPageHolder(BannerAdapter adapter, byte unused){
		 this(adapter);
	 }
}
