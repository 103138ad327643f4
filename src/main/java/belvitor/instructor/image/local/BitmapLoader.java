/*
 * Process-wide loader for local image files. loadBitmap returns a cached bitmap at once; otherwise
 * it returns null and queues a decode on a single worker thread, and the result arrives later
 * through the caller's callback.
 */
package belvitor.instructor.image.local;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 本地图片加载器
 * 
 */
public final class BitmapLoader {

	/**
	 * LruCache缓存
	 */
	LruCache<String, Bitmap> cache;

	/**
	 * 单线程执行图片加载任务
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	private static BitmapLoader instance = new BitmapLoader();

	/**
	 * 私有构造函数
	 */
	private BitmapLoader() {
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// 使用最大内存的1/4作为缓存的存储空间大小
		int cacheSize = maxMemory / 4;
		cache = new BitmapCache(this, cacheSize);
	}

	final Bitmap getCachedBitmap(String path) {
		return cache.get(path);
	}

	public static BitmapLoader getInstance() {
		return instance;
	}

	public final Bitmap loadBitmap(String path, Point size, BitmapCallback cb) {
		Bitmap bitmap = getCachedBitmap(path);
		// A Handler built with no Looper argument binds to the calling thread, so the callback
		// runs on the thread that called loadBitmap, and that thread must have a Looper.
		Handler handler = new BitmapResultHandler(this, cb, path);
		if (bitmap == null) {
			executor.execute(new BitmapLoadTask(this, path, size, handler));
		}
		return bitmap;
	}
}
