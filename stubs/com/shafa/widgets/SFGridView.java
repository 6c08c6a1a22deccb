package com.shafa.widgets;

import android.content.Context;
import android.widget.GridView;
import android.widget.Scroller;

/**
 * Stand-in for an outside grid widget, which no registry serves: a GridView holding a vertical
 * scroll offset that its Scroller moves.
 */
public class SFGridView extends GridView {
    private int scrollOffset;
    private Scroller scroller;

    public SFGridView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public static int getScrollOffset(SFGridView grid) {
        return grid.scrollOffset;
    }

    public static void setScrollOffset(SFGridView grid, int offset) {
        grid.scrollOffset = offset;
    }

    public static Scroller getScroller(SFGridView grid) {
        return grid.scroller;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            requestLayout();
        }
    }
}
