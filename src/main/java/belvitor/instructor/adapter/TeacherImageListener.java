/*
 * An image-loading listener that keeps its TeacherAdapter and overrides no callback of
 * SimpleImageLoadingListener.
 */
package belvitor.instructor.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class TeacherImageListener extends SimpleImageLoadingListener {

	final TeacherAdapter adapter;

	TeacherImageListener(TeacherAdapter adapter) {
		super();
		this.adapter = adapter;

	}

}
