/*
 * A circular percentage gauge built from four stacked children: a background image, a fill image
 * that grows with the percentage, a mask image and a centered percentage label. setPercent updates
 * the label and the fill at once. computeScroll also redraws both while the public scroller runs,
 * reading its current x as the percentage to show. When additive is set, that x is added on top of
 * the stored percent instead of replacing it.
 */
package com.tv.clean.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.tv.clean.R;

import unnamed.CleanNumberHandler;
import unnamed.OnPercentListener;
import unnamed.ScreenScaler;

public class CleanNumberLayout extends FrameLayout {
	private TextView percentText;
	private PercentImageView percentImage;
	private OnPercentListener percentListener;
	public Scroller scroller;
	public int percent = 0;
	public boolean additive = false;
	public Handler handler = new CleanNumberHandler(this);

	// Static accessors used by the handler
	public static OnPercentListener getPercentListener(CleanNumberLayout layout) {
		return layout.percentListener;
	}

	public static boolean isAdditive(CleanNumberLayout layout) {
		return layout.additive;
	}

	public CleanNumberLayout(Context context) {
		this(context, null);
	}

	public CleanNumberLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set before the scale calls below, because the 230-unit fill size is expressed against
		// this reference size.
		ScreenScaler.getInstance(getContext()).setDesignSize(1920, 1080);
		// A linear interpolator makes an animated count advance at a constant rate instead of
		// easing in and out.
		scroller = new Scroller(getContext(), new LinearInterpolator());

		LayoutParams matchWrap = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		ImageView bg0 = new ImageView(getContext());
		bg0.setScaleType(ImageView.ScaleType.FIT_XY);
		bg0.setImageResource(R.drawable.clean_ball_bg);

		ImageView bg1 = new ImageView(getContext());
		bg1.setScaleType(ImageView.ScaleType.FIT_XY);
		bg1.setImageResource(R.drawable.clean_inner_mask);

		percentImage = new PercentImageView(getContext());
		LayoutParams percentLayoutParams = new LayoutParams(ScreenScaler.getInstance(getContext()).scaleWidth(230),
				(int) ScreenScaler.getInstance(getContext()).scaleHeight(230.0F));
		percentLayoutParams.gravity = Gravity.CENTER;

		percentText = new TextView(getContext());
		percentText.setTextAppearance(getContext(), R.style.clean_nubmer_style);
		LayoutParams percentTextLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		percentTextLayoutParams.gravity = Gravity.CENTER;

		// Add order is draw order: the mask goes over the fill, and the label is added last so it
		// stays on top.
		addView(bg0, matchWrap);
		addView(percentImage, percentLayoutParams);
		addView(bg1, matchWrap);
		ScreenScaler.scaleViewLayout(percentText);
		addView(percentText, percentTextLayoutParams);
	}

	public void setOnPercentListener(OnPercentListener percentListener) {
		this.percentListener = percentListener;
	}

	public void setPercent(int percent) {
		this.percent = percent;
		// Only the fill is clamped by PercentImageView. The label shows the raw value, so 120
		// reads "120%".
		percentText.setText(percent + "%");
		percentImage.setPercent(percent);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			// For example, with percent 40 and currX 25, additive shows 65% and non-additive shows
			// 25%.
			if (additive) {
				percentText.setText((percent + x) + "%");
				percentImage.setPercent(x + percent);
			} else {
				percentText.setText(x + "%");
				percentImage.setPercent(x);
			}
		}
	}
}
