/*
 * Image-loading listener that UserAdapter passes with every avatar request. It overrides the
 * start, failure and completion callbacks with empty bodies, so a load's outcome triggers no extra
 * work here.
 */
package belvitor.instructor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 简单下载监听器。
 */
final class AvatarLoadListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }
}
