/*
 * Fades banner images in the first time each image URI finishes loading and shows them directly
 * afterwards. One static set records which URIs have already faded in. Every listener instance
 * shares it, so the fade happens once per URI for as long as the class stays loaded.
 */
package belvitor.instructor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 轮播图片的加载监听：每张图片第一次显示时淡入，之后翻回来直接显示。
 */
final class BannerImageListener extends SimpleImageLoadingListener {

	/**
	 * 已经显示过的图片地址，所有轮播页共用
	 */
	static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	final BannerAdapter adapter;

	BannerImageListener(BannerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns false for a URI already in the set, so a repeat load skips the fade. A null
		// bitmap neither fades nor marks the URI, so a later successful load still fades in.
		if (loadedImage != null && displayedImages.add(imageUri)) {
			// The second argument is the fade duration in milliseconds.
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
