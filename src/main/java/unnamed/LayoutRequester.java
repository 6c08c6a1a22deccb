/*
 * Runnable that requests a layout of its SFGridView when run, so the request can be posted for
 * later.
 */
package unnamed;

import com.shafa.widgets.SFGridView;

public final class LayoutRequester implements Runnable {
	final SFGridView grid;

	public LayoutRequester(SFGridView gridView) {
		grid = gridView;
	}

	public final void run() {
		grid.requestLayout();
	}
}
