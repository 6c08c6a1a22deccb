/*
 * An on/off switch drawn from bitmaps: a track plus a thumb that slides horizontally by offset,
 * between 0 (on) and maxOffset (off). A tap calls toggle, which flips switchOn at once and starts
 * a 150 ms scroll. computeScroll then advances offset each frame and redraws. settleTask is posted
 * to run when that scroll should end. setSwitchOn jumps straight to the end position without
 * animating.
 */
package com.tv.clean.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tv.clean.R;

import unnamed.OnSwitchChangeListener;
import unnamed.ScreenScaler;
import unnamed.SwitchRunnable;

public class SwitchView extends View {
	public boolean switchOn = true;
	private OnSwitchChangeListener changeListener;
	private Runnable settleTask;
	private Bitmap trackBitmap;
	private Bitmap thumbRightBitmap;
	private Bitmap thumbLeftBitmap;
	private int offset = 0;
	private int maxOffset;
	private int trackWidth;
	private int thumbWidth;
	private Scroller scroller;
	private PorterDuffXfermode xfermode;
	private Paint paint;
	private final int animDuration = 150;

	// Static accessors used by the settle task
	public static OnSwitchChangeListener getChangeListener(SwitchView view) {
		return view.changeListener;
	}

	public static boolean isSwitchOn(SwitchView view) {
		return view.switchOn;
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		settleTask = new SwitchRunnable(this);
		trackBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_bg);
		trackBitmap = scaleBitmap(trackBitmap);

		thumbRightBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_on);
		thumbRightBitmap = scaleBitmap(thumbRightBitmap);

		thumbLeftBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_off);
		thumbLeftBitmap = scaleBitmap(thumbLeftBitmap);

		trackWidth = trackBitmap.getWidth();
		thumbWidth = thumbRightBitmap.getWidth();

		offset = 0;
		// For example, with a 120 px track and a 60 px thumb, maxOffset is 60, and the thumb image
		// swaps once offset reaches 30.
		maxOffset = trackWidth - thumbWidth;

		scroller = new Scroller(context);

		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		this.setWillNotDraw(false);
	}

	/**
	 * Both dimensions go through scaleHeight, so the aspect ratio is kept. The source is recycled
	 * only when a different bitmap was returned, since createScaledBitmap may return the same
	 * instance when the size is unchanged.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
				(int) ScreenScaler.getInstance(getContext()).scaleHeight(width),
				(int) ScreenScaler.getInstance(getContext()).scaleHeight(height), true);
		
		if (bitmap != scaledBitmap) {
			bitmap.recycle();
		}
		return scaledBitmap;
	}

	public void setSwitchOn(boolean switchOn) {
		this.switchOn = switchOn;
		if (switchOn) {
			offset = 0;
		} else {
			offset = maxOffset;
		}
		requestLayout();
	}

	public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
		this.changeListener = listener;
	}

	public final void toggle() {
		// Taps during a running animation are ignored, so offset and switchOn cannot diverge
		// mid-slide.
		if (scroller.isFinished()) {
			if (switchOn) {
				scroller.startScroll(0, 0, maxOffset, 0, animDuration);
				switchOn = false;
			} else {
				scroller.startScroll(maxOffset, 0, -maxOffset, 0, animDuration);
				switchOn = true;
			}

			invalidate();
			// Removing first keeps at most one pending settle task per toggle.
			removeCallbacks(settleTask);
			postDelayed(settleTask, animDuration);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's constraints and always takes the scaled track size.
		setMeasuredDimension(trackWidth, trackBitmap.getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Only the release toggles. Returning true for every event keeps the gesture routed here,
		// so the ACTION_UP actually arrives.
		case MotionEvent.ACTION_UP:
			toggle();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draws into a separate layer so the SRC_IN thumb composites only against the track, not
		// the window behind it.
		int layerId = canvas.saveLayer(0, 0, 500, 500, null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		paint.setXfermode(null);
		canvas.drawBitmap(trackBitmap, 0, 0, paint);

		// With SRC_IN, thumb pixels survive only where the track is already opaque, so the thumb
		// is clipped to the track's shape.
		paint.setXfermode(xfermode);
		if (offset < (maxOffset/2)) {
			canvas.drawBitmap(thumbLeftBitmap, offset, 0, paint);
		} else {
			canvas.drawBitmap(thumbRightBitmap, offset, 0, paint);
		}
		canvas.restoreToCount(layerId);
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// Keeps pulling frames until the scroller finishes. Each invalidate schedules the next
		// computeScroll.
		if (scroller.computeScrollOffset()) {
			offset = scroller.getCurrX();
			invalidate();
		}
	}
}
