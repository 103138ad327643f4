/*
 * CheckBox subclass that paints itself as a switch. The default size of 52x30 dp is resolved
 * against the parent's measure specs. onDraw fills a pill-shaped track in the on or off colour and
 * draws a thumb circle at the right or left end. setChecked also requests a redraw, so the drawing
 * follows both clicks and programmatic changes.
 */
package belvitor.instructor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

import belvitor.app.wq.R;

/**
 * 开关按钮：点击切换选中状态，画成圆角轨道加圆形滑块（开为绿色、滑块在右；关为灰色、滑块在左）。
 * 选中状态与监听器沿用CompoundButton（isChecked / setChecked / setOnCheckedChangeListener）。
 */
public class UISwitchButton extends CheckBox {

	/**
	 * 默认大小（dp）
	 */
	private static final int WIDTH_DP = 52;
	private static final int HEIGHT_DP = 30;
	/**
	 * 滑块与轨道边缘的间距（dp）
	 */
	private static final int THUMB_MARGIN_DP = 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private final float density;

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// 不用CheckBox自带的勾选框和背景，全部在onDraw里画
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 2 this asks for 104x60 px. resolveSize keeps that unless the spec is EXACTLY
		// or a smaller AT_MOST.
		setMeasuredDimension(resolveSize((int) (WIDTH_DP * density), widthMeasureSpec),
				resolveSize((int) (HEIGHT_DP * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// Half the height makes both track ends semicircles. It is also the thumb's centre line
		// and its inset from each end.
		float radius = height / 2f;

		paint.setColor(getResources().getColor(isChecked() ? R.color.uiswitch_on : R.color.uiswitch_off));
		track.set(0, 0, width, height);
		canvas.drawRoundRect(track, radius, radius, paint);

		// The thumb is 2 dp smaller than the track's half height. At 60px height and density 2
		// that is 30 - 4 = 26.
		float thumbRadius = radius - THUMB_MARGIN_DP * density;
		float thumbX = isChecked() ? width - radius : radius;
		paint.setColor(getResources().getColor(R.color.uiswitch_thumb));
		canvas.drawCircle(thumbX, radius, thumbRadius, paint);
	}
}
