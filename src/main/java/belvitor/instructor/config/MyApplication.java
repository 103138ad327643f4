/*
 * Sets up the application when it starts. It records itself as the static instance and initialises
 * the global ImageLoader once, with an unlimited disk cache under the app directory and the
 * picture options as the default. It also keeps the logged-in user and a download flag in memory
 * only; nothing here persists them.
 */
package belvitor.instructor.config;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import belvitor.instructor.entity.User;

import java.io.File;

/**
 * 应用程序对象：持有当前登录用户和下载状态，并初始化图片加载器。
 */
public class MyApplication extends Application {
	/**
	 * 当前登录的用户，未登录时为空
	 */
	public static User currentUser;

	/**
	 * Null until onCreate runs, so getInstance returns null before the application object is
	 * created.
	 */
	private static MyApplication instance;

	/**
	 * 是否正在下载更新
	 */
	private boolean downloading;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 图片缓存放在应用目录下，清除缓存时一并清除
		File cacheDir = new File(AppPaths.appDir, "cache");
		cacheDir.mkdirs();
		// ImageLoader must be initialised before any image is displayed. The default options mean
		// that display calls passing no options fall back to the no-picture placeholder.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(ImageOptionsFactory.pictureOptions())
				.build();
		ImageLoader.getInstance().init(config);
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}
}
