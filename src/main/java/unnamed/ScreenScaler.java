/*
 * Rescales views designed for a reference size to the real display; the reference is 1280 by 720
 * unless setDesignSize changes it. A single shared instance reads the display size from the first
 * Context it is given. scaleView walks a view tree, and scaleViewLayout multiplies each view's
 * margins, fixed width and height, padding and text size by the screen-to-design ratio. Horizontal
 * values use the width ratio and vertical ones the height ratio.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ScreenScaler {

    private static ScreenScaler instance;
    public float screenWidth = 1280.0f;
    public float screenHeight = 720.0f;
    private float designWidth = 1280.0f;
    private float designHeight = 720.0f;

    private ScreenScaler(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    /**
     * Later calls ignore their Context, because the first call fixes the screen size.
     */
    public static ScreenScaler getInstance(Context context) {
        if (instance == null)
            instance = new ScreenScaler(context);
        return instance;
    }

    /**
     * Parents are scaled before their children. Each call scales again, so a tree must be passed
     * only once.
     */
    public static void scaleView(View view) {
        if (view != null) {
            if ((view instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) view;
                scaleViewLayout(view);
                for (int i = 0; i < group.getChildCount(); i++)
                    scaleView(group.getChildAt(i));
            } else {
                scaleViewLayout(view);
            }
        }
    }

    public static void scaleViewLayout(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only MarginLayoutParams carry margins; left and right follow the width ratio, top
            // and bottom the height ratio.
            if ((params instanceof ViewGroup.MarginLayoutParams)) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = getInstance(view.getContext()).scaleWidth(((ViewGroup.MarginLayoutParams) params).leftMargin);
                ((ViewGroup.MarginLayoutParams) params).rightMargin = getInstance(view.getContext()).scaleWidth(((ViewGroup.MarginLayoutParams) params).rightMargin);
                ((ViewGroup.MarginLayoutParams) params).topMargin = (int) getInstance(view.getContext()).scaleHeight(((ViewGroup.MarginLayoutParams) params).topMargin);
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) getInstance(view.getContext()).scaleHeight(((ViewGroup.MarginLayoutParams) params).bottomMargin);
            }
            if ((params instanceof ViewGroup.LayoutParams)) {

                // MATCH_PARENT and WRAP_CONTENT are flags, not sizes, so they are left as they
                // are.
                if ((params.height != ViewGroup.LayoutParams.MATCH_PARENT) && (params.height != ViewGroup.LayoutParams.WRAP_CONTENT))
                    params.height = (int) getInstance(view.getContext()).scaleHeight(params.height);

                if ((params.width != ViewGroup.LayoutParams.MATCH_PARENT) && (params.width != ViewGroup.LayoutParams.WRAP_CONTENT))
                    params.width = getInstance(view.getContext()).scaleWidth(params.width);

            }
            if (params != null)
                view.setLayoutParams(params);
            view.setPadding(getInstance(view.getContext()).scaleWidth(view.getPaddingLeft()), (int) getInstance(view.getContext()).scaleHeight(view.getPaddingTop()), getInstance(view.getContext()).scaleWidth(view.getPaddingRight()), (int) getInstance(view.getContext()).scaleHeight(view.getPaddingBottom()));
            // getTextSize gives pixels, so the size is set back in pixels; e.g. 20 px on a
            // 1080-high screen with design height 720 becomes 30 px.
            if ((view instanceof TextView))
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getInstance(view.getContext()).scaleHeight(((TextView) view).getTextSize()));
        }
    }

    /**
     * Affects only values scaled after this call.
     */
    public final void setDesignSize(int width, int height) {
        this.designWidth = width;
        this.designHeight = height;
    }

    public final int scaleWidth(int value) {
        // The int result is truncated: value 100 on a 1920-wide screen with design width 1280
        // gives 150, and 101 gives 151.
        return (int) (value * (this.screenWidth / this.designWidth));
    }

    /**
     * Returns a float, which callers either cast or keep, as for text size.
     */
    public final float scaleHeight(float value) {
        return this.screenHeight / this.designHeight * value;
    }
}
