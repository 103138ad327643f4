/*
 * ImageView that draws its drawable as a circle, centred in the padded content area, with the
 * smaller content side as its diameter. Bitmaps are painted through a BitmapShader scaled to cover
 * the circle. Other drawables go through the normal ImageView drawing under a circular clip.
 * Nothing is drawn without a drawable or a positive content size.
 */
package belvitor.instructor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView：图片按中心裁剪后画在内容区内切圆里（用于头像）。
 */
public class RoundedImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final Path clipPath = new Path();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// This check comes before the size arithmetic, so a zero-size view never reaches the scale
		// computation.
		if (drawable == null || contentWidth <= 0 || contentHeight <= 0) {
			return;
		}
		float radius = Math.min(contentWidth, contentHeight) / 2f;
		float cx = getPaddingLeft() + contentWidth / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;

		Bitmap bitmap = drawable instanceof BitmapDrawable
				? ((BitmapDrawable) drawable).getBitmap() : null;
		if (bitmap == null) {
			// 非位图（如shape）：裁成圆后照常绘制
			clipPath.reset();
			clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(clipPath);
			super.onDraw(canvas);
			canvas.restore();
			return;
		}

		// 位图按中心裁剪铺满圆
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		// The larger ratio makes the bitmap cover the diameter in both directions, like center
		// crop. For a 200x100 bitmap and radius 50, max(0.5, 1.0) = 1.0, so it stays 200x100 and
		// the sides are cut off.
		shaderMatrix.setScale(scale, scale);
		// This moves the scaled bitmap's centre onto the circle centre. With the numbers above and
		// cx 50, x shifts by 50 - 100 = -50.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
				cy - bitmap.getHeight() * scale / 2f);
		// After the cover scale the circle lies inside the bitmap, so CLAMP only matters at the
		// very edges.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		paint.setShader(shader);
		// On this path the ImageView's scaleType and image matrix are ignored, because
		// super.onDraw is not called.
		canvas.drawCircle(cx, cy, radius, paint);
	}
}
