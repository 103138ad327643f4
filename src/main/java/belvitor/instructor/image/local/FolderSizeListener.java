/*
 * Records a cover image's measured size into the folder adapter's shared imageSize for later
 * decode requests.
 */
package belvitor.instructor.image.local;

final class FolderSizeListener implements SizeListener {
    final FolderAdapter adapter;

    FolderSizeListener(FolderAdapter folderAdapter) {
        this.adapter = folderAdapter;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        adapter.imageSize.set(width, height);
    }
}
