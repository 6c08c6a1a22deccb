/*
 * Animation listener that ignores start and repeat, and dismisses the held SplashDialog once the
 * fade animation ends.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Closes the splash dialog when its fade ends.
 */
final class SplashFadeListener implements Animation.AnimationListener {
    final SplashDialog dialog;

    SplashFadeListener(SplashDialog dialog) {
        this.dialog = dialog;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }
}
