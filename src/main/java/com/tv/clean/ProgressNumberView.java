/*
 * Shows a percentage inside a spinning ring, built from three stacked children: a background
 * image, the ring image and a centred white text view. setPercent spins the ring through four
 * turns in 500 ms and posts callbackTask after the same delay. It either sets the text at once or
 * starts a Scroller that counts from 0. computeScroll advances that count frame by frame and
 * clears the scrolling flag when the Scroller is done.
 */
package com.tv.clean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import unnamed.FixedScreenScaler;
import unnamed.ProgressCallback;
import unnamed.ProgressCallbackTask;
import unnamed.ProgressListener;
import unnamed.ProgressListenerTask;

public class ProgressNumberView extends FrameLayout {
    private ProgressCallback callback;
    private Runnable listenerTask;
    private ImageView iconView;
    private ProgressListener listener;
    /**
     * The value last shown in the text view, which the scroll updates while it runs.
     */
    private int percent;
    private boolean pending;
    private TextView percentView;
    /**
     * True from each setPercent call until computeScroll sees the Scroller finished.
     */
    private boolean scrolling;
    private Scroller scroller;
    private RotateAnimation spinAnimation;
    private Drawable ringDrawable;
    private ImageView ringView;
    private Runnable callbackTask;

    public static ProgressListener getListener(ProgressNumberView view) {
        return view.listener;
    }

    public static ProgressCallback getCallback(ProgressNumberView view) {
        return view.callback;
    }

    public ProgressNumberView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        percent = 0;
        pending = false;
        scrolling = false;
        listenerTask = new ProgressListenerTask(this);
        callbackTask = new ProgressCallbackTask(this);

        ringDrawable = getResources().getDrawable(R.drawable.clean_rotate);
        ringView = new ImageView(context);
        ringView.setImageDrawable(ringDrawable);
        ringView.setFocusable(false);

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.clean_rotate_bg);

        percentView = new TextView(context);
        percentView.setFocusable(false);
        percentView.setGravity(Gravity.CENTER);
        // In pixels, so 72 is first scaled to the screen by FixedScreenScaler.
        percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FixedScreenScaler.getInstance(getContext()).scaleFloat(72.0F));
        percentView.setTextColor(Color.WHITE);

        scroller = new Scroller(context, new LinearInterpolator());

        // Later children draw above earlier ones, so the text is on top.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(iconView, params);
        addView(ringView, params);
        addView(percentView, params);
    }

    public void setPercent(int percent, boolean animate,
            ProgressCallback callback) {
        this.scrolling = true;
        this.callback = callback;

        // 1440 degrees is four full turns, pivoted on the ring's centre, within the same 500 ms as
        // the count.
        this.spinAnimation = new RotateAnimation(0.0f, 1440.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.spinAnimation.setDuration(500L);
        ringView.startAnimation(this.spinAnimation);

        // Removing before posting keeps at most one callbackTask queued when setPercent is
        // called again.
        removeCallbacks(callbackTask);
        postDelayed(callbackTask, 500L);

        if (animate) {
            // The Scroller's x runs from 0 to the target in 500 ms with a linear curve. Example: a
            // target of 80 shows 40% at 250 ms. invalidate starts the computeScroll cycle.
            scroller.startScroll(0, 0, percent, 0, 500);
            invalidate();
        } else {
            this.percent = percent;
            percentView.setText(String.valueOf(this.percent) + "%");
        }
    }

    /**
     * Each frame copies the Scroller's x into percent and the text, then invalidates to ask for
     * another frame. On the last active call the Scroller reports its final x, so the text ends
     * exactly on the target. After that the next call clears scrolling.
     */
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            this.percent = scroller.getCurrX();
            percentView.setText(String.valueOf(this.percent) + "%");
            invalidate();
        } else if (scrolling) {
            scrolling = false;
        }
    }
}
