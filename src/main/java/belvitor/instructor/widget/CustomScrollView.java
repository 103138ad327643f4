/*
 * ScrollView that stretches an attached ImageView. Once a move arrives while scrolled to the top,
 * further downward travel of the finger grows the image's layout height by half the distance. That
 * move is consumed instead of scrolling. Releasing, cancelling or moving back above the start
 * point restores the height recorded at the start. Without setBackgroundView it behaves as a plain
 * ScrollView.
 */
package belvitor.instructor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 带弹性背景图的ScrollView（侧边栏个人信息）：滚到顶部后继续下拉，背景图随手指拉高，
 * 松手恢复原来的高度。
 */
public class CustomScrollView extends ScrollView {

	/**
	 * 背景图增高与手指移动距离的比例
	 */
	private static final float STRETCH_RATIO = 0.5f;

	private ImageView backgroundView;
	/**
	 * 拉伸开始时背景图布局参数里的高度，松手时还原
	 */
	private int originalHeightParam;
	/**
	 * 拉伸开始时背景图的实际高度
	 */
	private int startHeight;
	private float startY;
	private boolean stretching = false;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置下拉时要拉高的背景图
	 */
	public void setBackgroundView(ImageView backgroundView) {
		this.backgroundView = backgroundView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (backgroundView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!stretching && getScrollY() == 0) {
				// 到顶后开始拉伸，以当前位置为起点
				stretching = true;
				// The point where the top was reached becomes offset zero, so the stretch starts
				// from the current height with no jump.
				startY = ev.getRawY();
				startHeight = backgroundView.getHeight();
				// The layout height, not the measured one, is kept for restoring, so a
				// WRAP_CONTENT or MATCH_PARENT setting comes back unchanged.
				originalHeightParam = backgroundView.getLayoutParams().height;
			}
			if (stretching) {
				float offset = ev.getRawY() - startY;
				if (offset > 0) {
					// For example, a start height of 300 and a finger 80px below startY give 300 +
					// 40 = 340.
					setBackgroundHeight(startHeight + (int) (offset * STRETCH_RATIO));
					// The event is consumed, so the ScrollView does not scroll while stretching.
					return true;
				}
				// 往回推过起点，恢复后照常滚动
				restoreBackground();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			restoreBackground();
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Does nothing unless a stretch is running, so UP and CANCEL events outside a stretch leave
	 * the layout alone.
	 */
	private void restoreBackground() {
		if (stretching) {
			stretching = false;
			setBackgroundHeight(originalHeightParam);
		}
	}

	private void setBackgroundHeight(int height) {
		ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
		params.height = height;
		backgroundView.setLayoutParams(params);
	}
}
