/*
 * An ImageView that reports its measured width and height to an optional SizeListener after every
 * measure pass, which the grid adapters use to learn their cell size.
 */
package belvitor.instructor.image.local;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量完成后回调自身尺寸的ImageView
 */
public class MyImageView extends ImageView {

    private SizeListener sizeListener;

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSizeListener(SizeListener listener) {
        this.sizeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is read only after super.onMeasure has set it. With no listener set, the view
        // behaves as a plain ImageView.
        if (sizeListener != null) {
            sizeListener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
