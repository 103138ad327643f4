/*
 * Prepares a draft for sending off the caller's path. Every real image is resampled, written into
 * AppPaths.tempDir and handed to uploadPicture. A draft with no images goes straight to sendNews.
 */
package belvitor.instructor.ui;

import android.graphics.Bitmap;

import belvitor.instructor.util.BitmapDecoder;
import belvitor.instructor.util.FileUtil;
import belvitor.instructor.config.AppPaths;

import java.io.File;

class DraftsUploadTask implements Runnable {
    private final DraftsEditActivity activity;
    private final String title;
    private final String content;

    DraftsUploadTask(DraftsEditActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {

        // The last entry of picPaths is excluded. The image grid treats that last position as the
        // add-picture button, so a size of 1 means no real images.
        if (activity.picPaths.size() > 1) {
            // 需要上传的图片
            activity.pendingCount = activity.picPaths.size() - 1;
            for (int i = 0; i < activity.picPaths.size() - 1; i++) {
                String imagePath = activity.picPaths.get(i);
                Bitmap bitmap = BitmapDecoder.decodeSampled(imagePath);
                //获取图片名称
                String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                File file = FileUtil.saveBitmap(AppPaths.tempDir, imageName, bitmap);
                // Each picture is uploaded with the same title and content.
                activity.uploadPicture(file, title, content);
            }
        } else {
            activity.sendNews(title, content);
        }
    }
}
