/*
 * Decodes an image file at reduced resolution in two passes. A bounds-only decode reads the size,
 * a sample size aimed at about 800 × 600 pixels is computed from it, and a second decode returns
 * the downsampled bitmap or null.
 */
package belvitor.instructor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 获取bitmap对象
 */
public final class BitmapDecoder {

	/**
	 * 计算图片文件压缩比例
	 */
	private static int calculateSampleSize(BitmapFactory.Options options) {
		int reqPixelsCount = 800 * 600;

		int actualWidth = options.outWidth;
		int actualHeight = options.outHeight;

		// The side factor is the square root of the pixel ratio, rounded up. A 3200×2400 image has
		// ratio 16, so the factor is 4. Factors up to 8 rise to the next power of two, and larger
		// ones to a multiple of 8, so 10 becomes 16.
		double ratio = (double) actualWidth * actualHeight / reqPixelsCount;
		int maxNumOfPixels = (int) Math.ceil(Math.sqrt(ratio));
		int minSideLength = 8;

		int roundedSize;
		if (maxNumOfPixels <= minSideLength) {
			roundedSize = 1;
			while (roundedSize < maxNumOfPixels) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = ((maxNumOfPixels + 7) / 8) * 8;
		}

		return roundedSize;
	}

	/**
	 * 从指定路径压缩图片，并返回压缩后的BITMAP
	 * 
	 * @param filePath 图片文件路径
	 * @return 解码失败时为null
	 */
	public static Bitmap decodeSampled(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 只读取图片尺寸和类型信息
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// 获取压缩比例大小
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateSampleSize(options);

		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
			System.out.println(e);
		}
		return bm;
	}

}
