/*
 * Decodes one image file on BitmapLoader's worker thread, scaled down toward a target width, posts
 * the result to a handler, then adds it to the shared cache.
 */
package belvitor.instructor.image.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

/**
 * 图片解码任务
 */
final class BitmapLoadTask implements Runnable {
	final BitmapLoader owner;
	private final String path;
	private final Handler handler;
	private final Point size;

	BitmapLoadTask(BitmapLoader owner, String path, Point size, Handler handler) {
		this.owner = owner;
		this.path = path;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The Point is read when the task runs, not when it was queued, so a size recorded later
		// by a measure callback still applies. A null Point or a zero width means full-size
		// decoding.
		int reqWidth = size == null ? 0 : size.x;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, options);

		// 计算InSampleSize，宽高均以目标宽度为准
		int inSampleSize = 1;
		if (reqWidth != 0) {
			int height = options.outHeight;
			int width = options.outWidth;
			// Both sides are compared with the target width. For example, 2000x1500 with width 200
			// gives ratios 10 and round(7.5)=8, so inSampleSize is 8.
			if (width > reqWidth || height > reqWidth) {
				int widthRatio = Math.round((float) width / reqWidth);
				int heightRatio = Math.round((float) height / reqWidth);
				inSampleSize = widthRatio < heightRatio ? widthRatio
						: heightRatio;
			}
		}
		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		Message message = handler.obtainMessage();
		message.obj = bitmap;
		handler.sendMessage(message);

		// The result is posted before caching. This check keeps an entry that another task cached
		// first, and a null result is not cached.
		if (owner.getCachedBitmap(path) == null) {
			if (bitmap != null) {
				owner.cache.put(path, bitmap);
			}
		}
	}
}
