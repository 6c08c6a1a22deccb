/*
 * Gesture callbacks that drive an SFGridView's vertical scroll offset: drags add their distance
 * directly, flings hand the offset to the grid's scroller, and a requested layout applies the new
 * position.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.shafa.widgets.SFGridView;

public final class GridFlingListener implements GestureDetector.OnGestureListener {
	final SFGridView grid;

	public GridFlingListener(SFGridView gridView) {
		grid = gridView;
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public final void onShowPress(MotionEvent e) {
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		SFGridView.setScrollOffset(grid, (int) (SFGridView.getScrollOffset(grid) + distanceY));
		grid.requestLayout();
		return true;
	}

	public final void onLongPress(MotionEvent e) {
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.d("SFGridView", "onfling " + SFGridView.getScrollOffset(grid));
		// Velocity is negated, so an upward fling (negative velocityY) grows the offset, which the
		// scroller keeps between 0 and 3000 past its start.
		SFGridView.getScroller(grid).fling(0, SFGridView.getScrollOffset(grid), 0, -(int) velocityY, 0, 0,
				0, SFGridView.getScrollOffset(grid) + 3000);
		grid.requestLayout();
		return false;
	}

	/**
	 * Returning true lets the detector go on to deliver scroll and fling events.
	 */
	public final boolean onDown(MotionEvent e) {
		return true;
	}

}
