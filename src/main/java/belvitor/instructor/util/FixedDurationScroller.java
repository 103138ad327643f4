/*
 * Scroller that makes every scroll last a fixed 800 ms. Both startScroll overloads pass that
 * duration to the base class and ignore any duration the caller supplies.
 */
package belvitor.instructor.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定滚动时长的Scroller
 */
public final class FixedDurationScroller extends Scroller {

    /**
     * 滑动时间
     */
    private int duration = 800;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
