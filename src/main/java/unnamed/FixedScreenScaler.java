/*
 * Converts design pixels to screen pixels: scaleFloat uses the height ratio, while scaleInt uses
 * the width ratio and truncates.
 */
package unnamed;

import android.content.Context;

/**
 * Lazily created singleton that scales from a 1280x720 design. The screen size comes from the
 * first context passed in and is never refreshed.
 */
public final class FixedScreenScaler
{
    public float screenWidth = 1280.0F;
    public float screenHeight = 720.0F;

    private float designWidth = 1280.0F;
    private float designHeight = 720.0F;

    private static FixedScreenScaler instance = null;

    private FixedScreenScaler()
    {
    }

    /**
     * Not synchronized. The first caller's context fixes the size, and contexts passed later are
     * ignored.
     */
    public static FixedScreenScaler getInstance(Context context)
    {
        if (instance == null) {
            instance = new FixedScreenScaler();
            // widthPixels and heightPixels reflect the orientation at that first call, and they
            // are kept after any later rotation.
            instance.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            instance.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return instance;
    }

    /**
     * Scales by height. For example, 10 on a screen 1080 high gives 15.
     */
    public final float scaleFloat(float value)
    {
        // The two ratios differ when the screen is not 16:9: on 1024x768, scaleFloat(10) gives
        // about 10.67 (768/720), while scaleInt(10) gives 8 (1024/1280).
        return value * (this.screenHeight / this.designHeight);
    }

    /**
     * Scales by width and truncates. For example, 150 on a screen 1920 wide gives 225.
     */
    public final int scaleInt(int value)
    {
        return (int)(value * (this.screenWidth / this.designWidth));
    }
}
