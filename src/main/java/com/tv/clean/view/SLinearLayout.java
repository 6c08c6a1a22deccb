/*
 * A LinearLayout that paints a filled, dark, rounded rectangle behind its children.
 */
package com.tv.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ScreenScaler;

public class SLinearLayout extends LinearLayout{
	private Paint paint;

	public SLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public SLinearLayout(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0x2e, 0x31, 0x39));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rectangle is 720 × 450 with 18-unit corners, measured against a 1920 × 1080 design
		// size. Its size is fixed rather than taken from this layout's actual size.
		ScreenScaler.getInstance(getContext()).setDesignSize(1920, 1080);;
		float right = ScreenScaler.getInstance(getContext()).scaleWidth(720);
		float bottom = (int) ScreenScaler.getInstance(getContext()).scaleHeight(450.0F);
		float rx = ScreenScaler.getInstance(getContext()).scaleWidth(18);
		float ry = (int) ScreenScaler.getInstance(getContext()).scaleHeight(18.0F);
		
		// Drawn before super.dispatchDraw so the children are painted over the background.
		canvas.drawRoundRect(new RectF(0, 0, right, bottom), rx, ry, paint);
		super.dispatchDraw(canvas);
	}
}
