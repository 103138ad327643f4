/*
 * Holds decoded bitmaps keyed by file path and charges each entry its pixel memory in kilobytes
 * against the limit BitmapLoader sets.
 */
package belvitor.instructor.image.local;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapCache extends LruCache<String, Bitmap> {
	final BitmapLoader owner;

	BitmapCache(BitmapLoader loader, int cacheSize) {
		super(cacheSize);
		owner = loader;
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
	}
}
