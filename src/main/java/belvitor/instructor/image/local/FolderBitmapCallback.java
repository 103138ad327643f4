/*
 * Shows a decoded cover in whichever grid cell is currently tagged with its path. Null results,
 * and results whose cell has scrolled away or been rebound, are dropped.
 */
package belvitor.instructor.image.local;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class FolderBitmapCallback implements BitmapCallback {
    final FolderAdapter adapter;

    FolderBitmapCallback(FolderAdapter folderAdapter) {
        this.adapter = folderAdapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        ImageView imageView = (ImageView) adapter.gridView
                .findViewWithTag(path);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
