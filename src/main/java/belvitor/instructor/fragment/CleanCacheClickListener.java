package belvitor.instructor.fragment;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.instructor.util.FileUtil;
import belvitor.instructor.config.AppPaths;

import java.io.File;

final class CleanCacheClickListener implements DialogInterface.OnClickListener {
	CleanCacheClickListener(SettingFragment fragment) {
		this.fragment =fragment;
	}
	final SettingFragment fragment;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 清除缓存
		// Deletes the image loader's disk cache and all of tempDir, including the scaled upload
		// copies and camera photos.
		ImageLoader.getInstance().clearDiscCache();
		// 清除已有的拷贝小图片
		FileUtil.deleteRecursively(new File(AppPaths.tempDir));
		dialog.dismiss();
		// The label is set without measuring again; onResume recomputes the real size. The "0" is
		// used in the next clear-cache message.
		fragment.cacheSizeText.setText("0M");
		fragment.cacheSize = "0";
	}
}
