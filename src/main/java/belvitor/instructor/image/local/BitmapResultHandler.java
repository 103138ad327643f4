/*
 * Delivers a worker's decode result on the handler's thread. The message object is the bitmap,
 * possibly null, and it is passed to the callback with the path this handler was created for.
 */
package belvitor.instructor.image.local;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapResultHandler extends Handler {
    final BitmapLoader owner;
    private final BitmapCallback callback;
    private final String path;

    BitmapResultHandler(BitmapLoader bitmapLoader, BitmapCallback cb, String path) {
        this.owner = bitmapLoader;
        this.callback = cb;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap result = (Bitmap) (msg.obj);
        callback.onBitmapLoaded(result, path);
    }
}
