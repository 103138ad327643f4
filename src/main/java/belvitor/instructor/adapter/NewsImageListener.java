/*
 * An image-loading listener that keeps its NewsListAdapter and overrides no callback of
 * SimpleImageLoadingListener.
 */
package belvitor.instructor.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class NewsImageListener extends SimpleImageLoadingListener {
	final NewsListAdapter adapter;
	NewsImageListener(NewsListAdapter adapter){
		super();
		this.adapter=adapter;
	}
}
