/*
 * Builds two kinds of DisplayImageOptions, both cached in memory and on disk. The first has
 * loading, empty-URI and failure placeholders for user heads. The second has a single no-picture
 * placeholder for other images. The remaining getters only forward to these two, and every call
 * builds a new options object.
 */
package belvitor.instructor.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import belvitor.app.wq.R;

/**
 * 图片加载选项：头像用默认头像占位，其余图片用无图占位。
 */
public final class ImageOptionsFactory {

	/**
	 * 头像选项
	 */
	public static DisplayImageOptions create() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_image_load_loading)
				.showImageForEmptyUri(R.drawable.head_default_local)
				.showImageOnFail(R.drawable.user_image_load_fail)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions headImageOptions() {
		return create();
	}

	public static DisplayImageOptions createDisplayOptions() {
		return create();
	}

	public static DisplayImageOptions getListOptions() {
		return create();
	}

	/**
	 * 新闻、通知等图片的选项
	 */
	public static DisplayImageOptions pictureOptions() {
		// Unlike create, this sets no image to show while loading, and it uses the same drawable
		// for an empty URI and for a failure.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pictures_no)
				.showImageOnFail(R.drawable.pictures_no)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getBannerOptions() {
		return pictureOptions();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return pictureOptions();
	}
}
