/*
 * Receives progress updates from the image loader and does nothing with them.
 */
package belvitor.instructor.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 加载进度监听器。
 */
final class UserAvatarProgressListener implements
        ImageLoadingProgressListener {
    @Override
    public void onProgressUpdate(String s, View view, int i, int i2) {

    }
}
