/*
 * Draws only the bottom part of a bitmap, in proportion to a percentage, so the image appears to
 * fill from the bottom up. setPercent clamps the value and triggers a redraw. onDraw sets the top
 * edge of a shared clip rectangle and uses it as both source and destination.
 */
package com.tv.clean.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tv.clean.R;

public class PercentImageView extends ImageView {
	private int percent;
	private Bitmap scaledBitmap;
	private Rect clipRect = new Rect();

	public PercentImageView(Context context) {
		this(context, null);
	}

	public PercentImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPercent(int percent) {
		this.percent = percent;
		// Clamped to 0..99, so the fill never reaches the full height.
		if (this.percent > 99) {
			this.percent = 99;
		}
		if (this.percent < 0) {
			this.percent = 0;
		}

		invalidate();
	}

	/**
	 * Decoded and scaled to the current view size on first use, or again if recycled. A later size
	 * change does not rescale it.
	 */
	private Bitmap getScaledBitmap() {
		try {
			if (scaledBitmap == null
					|| (scaledBitmap != null && scaledBitmap.isRecycled())) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.clean_inner_bg);
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, getWidth(),
						getHeight(), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return scaledBitmap;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// onMeasure can record zero sizes before the first layout, so the size is filled in
			// here once it is known.
			if (clipRect.right == 0 || clipRect.bottom == 0) {
				clipRect.right = getWidth();
				clipRect.bottom = getHeight();
			}

			float percentFloat = (float) (100 - percent);
			// For example, with a height of 230 and percent 40, top = 230 / 100 × 60 = 138, so
			// rows 138 to 230 (the bottom 40%) are drawn.
			clipRect.top = (int) (getHeight() / 100f * percentFloat);
			canvas.drawBitmap(getScaledBitmap(), clipRect, clipRect, null);
			canvas.drawColor(Color.TRANSPARENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		clipRect.left = 0;
		clipRect.right = getWidth();
		clipRect.bottom = getHeight();
	}
}
