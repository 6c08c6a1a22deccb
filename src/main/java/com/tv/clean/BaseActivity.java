/*
 * Base activity that carries an analytics page id and a helper which scales a layout from a
 * 1920x1080 design to the current screen through the shared ScreenScaler.
 */
package com.tv.clean;

import android.app.Activity;
import android.view.View;

import unnamed.ScreenScaler;

/**
 * Base of the app's screens. pageId names the page for analytics.
 */
public class BaseActivity extends Activity {
    public int pageId;

    /**
     * Scales a view tree from the 1920x1080 design to this screen.
     */
    public void adaptViewTree(View view) {
        ScreenScaler.getInstance(this).setDesignSize(1920, 1080);
        ScreenScaler.scaleView(view);
    }
}
