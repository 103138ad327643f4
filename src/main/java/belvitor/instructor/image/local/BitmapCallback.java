/*
 * Receives a decoded bitmap, or null if decoding failed, together with its source path.
 */
package belvitor.instructor.image.local;

import android.graphics.Bitmap;

/**
 * 图片异步加载的回调接口
 */
public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap, String path);
}
