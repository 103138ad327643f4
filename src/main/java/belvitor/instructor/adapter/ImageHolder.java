/*
 * Holds one avatar ImageView and the ImageGridAdapter that created it.
 */
package belvitor.instructor.adapter;

import android.widget.ImageView;

/**
 * 图片
 * 
 */
final class ImageHolder {
		public ImageView avatar;
		 final ImageGridAdapter owner;

		ImageHolder(ImageGridAdapter owner) {
			this.owner=owner;
		}
	}
