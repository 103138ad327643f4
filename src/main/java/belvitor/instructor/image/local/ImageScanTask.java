/*
 * Queries MediaStore for external JPEG and PNG images and groups their file paths by the name of
 * the parent directory in activity.folderMap. It runs as a Runnable and, once every row is read,
 * sends message 1 to activity.handler, so the activity should read the map only after that
 * message.
 */
package belvitor.instructor.image.local;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ImageScanTask implements Runnable {

	final localImageFirstActivity activity;

	ImageScanTask(localImageFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = activity.getContentResolver();

		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
						"image/jpeg", "image/png" }, MediaStore.Images.Media.
						DATE_MODIFIED);

		// Rows come sorted by DATE_MODIFIED, so each folder's list keeps the order in which the
		// cursor returned them.
		while (mCursor.moveToNext()) {
			// 获取图片的路径
			String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.
					Images.Media.DATA));
			// 获取该图片的父路径名
			File parentName = new File(path).getParentFile();
			// The key is only the last path component. Two directories named Camera in different
			// places therefore share one list.
			String dirName = parentName.getName();

			// 利用一个HashMap来保存图片的路径，对应相同父路径的图片集放在一个List里面
			if (!activity.folderMap.containsKey(dirName)) {
				// A folder gets its list when its first image is seen. Later images from the same
				// folder are appended to that list.
				List<String> childList = new ArrayList<String>();
				childList.add(path);
				activity.folderMap.put(dirName, childList);
			} else {
				List<String> childlist = activity.folderMap.get(dirName);
				childlist.add(path);
			}
		}

		mCursor.close();
		// 通知Handler扫描图片完成
		activity.handler.sendEmptyMessage(1);
	}

}
