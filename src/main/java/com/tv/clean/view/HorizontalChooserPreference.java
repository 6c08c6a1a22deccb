/*
 * A single-line chooser that cycles through a set of text items with a horizontal slide-and-fade.
 * Two overlapping TextViews take turns: firstText holds the shown item, and secondText carries the
 * incoming one during a switch. selectItem stores the target in pendingIndex and starts an
 * outgoing animation on firstText and an incoming one on secondText. The animation listener is
 * attached only to the outgoing animation, so completion work happens once per switch. next and
 * previous wrap around the ends of items, and any request made while an animation runs is refused.
 */
package com.tv.clean.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ChooserAnimationListener;

public class HorizontalChooserPreference extends FrameLayout {
	/**
	 * -1 means nothing is shown yet, so the first selectItem call displays its item directly
	 * without animating.
	 */
	public int selectedIndex = -1;
	private TextView firstText;
	private TextView secondText;
	public CharSequence[] items;
	private AnimationSet nextOutAnim;
	private AnimationSet nextInAnim;
	private AnimationSet prevOutAnim;
	private AnimationSet prevInAnim;
	/**
	 * Holds the target index only while a switch animation is in flight, and is -1 otherwise.
	 */
	private int pendingIndex = -1;
	private Animation.AnimationListener animationListener = new ChooserAnimationListener(this);

	// Static accessors used by the animation listener
	public static int getPendingIndex(HorizontalChooserPreference preference) {
		return preference.pendingIndex;
	}

	public static int setSelectedIndex(HorizontalChooserPreference preference, int index) {
		preference.selectedIndex = index;
		return index;
	}

	public static int resetPendingIndex(HorizontalChooserPreference preference) {
		preference.pendingIndex = -1;
		return -1;
	}

	public static TextView getSecondText(HorizontalChooserPreference preference) {
		return preference.secondText;
	}

	public static TextView getFirstText(HorizontalChooserPreference preference) {
		return preference.firstText;
	}

	public static CharSequence[] getItems(HorizontalChooserPreference preference) {
		return preference.items;
	}

	public static int getSelectedIndex(HorizontalChooserPreference preference) {
		return preference.selectedIndex;
	}

	public HorizontalChooserPreference(Context context) {
		super(context);
		initViews();
	}

	public HorizontalChooserPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Must be called before next, previous or selectItem, which index this array directly.
	 */
	public void setSet(CharSequence[] set) {
		items = set;
	}

	private static boolean isAnimating(Animation anim) {
		return anim.hasStarted() && !anim.hasEnded();
	}

	/**
	 * Returns false and does nothing while any of the four animations is running, so rapid key
	 * presses are dropped rather than queued. The index is not range-checked here; next and
	 * previous produce wrapped values.
	 */
	public final boolean selectItem(int index, boolean isNext) {
		boolean result = false;
		if (!isAnimating(nextOutAnim) && !isAnimating(nextInAnim)
				&& !isAnimating(prevOutAnim) && !isAnimating(prevInAnim)) {
			if (selectedIndex == -1) {
				selectedIndex = index;
				firstText.setText(items[index]);
				secondText.setVisibility(View.INVISIBLE);
			} else {
				pendingIndex = index;
				secondText.setText(items[index]);
				secondText.setVisibility(View.VISIBLE);
				if (isNext) {
					// The listener goes on the outgoing animation only. Both animations share the
					// 500 ms duration, so its end marks the end of the switch.
					nextOutAnim.setAnimationListener(animationListener);
					firstText.startAnimation(nextOutAnim);
					secondText.startAnimation(nextInAnim);
				} else {
					prevOutAnim.setAnimationListener(animationListener);
					firstText.startAnimation(prevOutAnim);
					secondText.startAnimation(prevInAnim);
				}
			}
			result = true;
		}

		return result;
	}

	private void initViews() {
		nextOutAnim = new AnimationSet(true);
		// "Next" moves the current text left by its own width while the new text enters from one
		// width to the right. The "previous" pair below mirrors this.
		nextOutAnim
				.addAnimation(new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, -1f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f));
		// Alpha runs from 1 to -1, so it crosses zero at the midpoint, 250 ms into the 500 ms
		// slide.
		nextOutAnim.addAnimation(new AlphaAnimation(1.0f, -1.0f));

		nextInAnim = new AnimationSet(true);
		nextInAnim
				.addAnimation(new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 1f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f));
		nextInAnim.addAnimation(new AlphaAnimation(-1.0f, 1.0f));

		prevOutAnim = new AnimationSet(true);
		prevOutAnim
				.addAnimation(new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f));
		prevOutAnim.addAnimation(new AlphaAnimation(1.0f, -1.0f));

		prevInAnim = new AnimationSet(true);
		prevInAnim
				.addAnimation(new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, -1f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f));
		prevInAnim.addAnimation(new AlphaAnimation(-1.0f, 1.0f));

		nextOutAnim.setDuration(500);
		nextInAnim.setDuration(500);
		prevOutAnim.setDuration(500);
		prevInAnim.setDuration(500);

		// Both views share the same match-parent params, so they overlap exactly and fill the
		// frame.
		firstText = new TextView(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		firstText.setTextColor(Color.rgb(0x21, 0xe9, 0x3d));
		firstText.setGravity(Gravity.CENTER);
		addView(firstText, layoutParams);
		secondText = new TextView(getContext());
		secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		secondText.setTextColor(Color.rgb(0x21, 0xe9, 0x3d));
		secondText.setGravity(Gravity.CENTER);
		addView(secondText, layoutParams);
		secondText.setVisibility(View.INVISIBLE);
	}

	public final boolean next() {
		boolean result = false;
		try {
			// Wraps to the start: with 3 items and selectedIndex 2, the next index is 0. From the
			// initial -1 it yields 0. If items is null, the exception is caught and false is
			// returned.
			int nextIndex = selectedIndex;
			nextIndex++;
			if (nextIndex > (items.length - 1)) {
				nextIndex = 0;
			}
			result = selectItem(nextIndex, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final boolean previous() {
		boolean result = false;
		try {
			// From the initial -1 this gives -2, which wraps to the last item. From 0 it also
			// wraps to items.length - 1.
			int previousIndex = selectedIndex;
			previousIndex--;
			if (previousIndex < 0) {
				previousIndex = items.length - 1;
			}
			result = selectItem(previousIndex, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Both views are colored because they swap roles on every switch.
	 */
	public void setTextColor(int color) {
		try {
			firstText.setTextColor(color);
			secondText.setTextColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
