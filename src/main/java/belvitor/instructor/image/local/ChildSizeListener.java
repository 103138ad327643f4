/*
 * Copies a cell image's measured size into the adapter's shared imageSize each time the image is
 * measured.
 */
package belvitor.instructor.image.local;

final class ChildSizeListener implements SizeListener {
    final ImageSelectAdapter adapter;

    ChildSizeListener(ImageSelectAdapter imageSelectAdapter) {
        this.adapter = imageSelectAdapter;
    }

    @Override
    public void onSizeChanged(int imageWidth, int imageHeight) {
        adapter.imageSize.set(imageWidth, imageHeight);
    }
}
