/*
 * Animation listener that ignores start and repeat, and dismisses the held LockScreenDialog once
 * the fade animation ends.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Closes the lock dialog when its fade ends.
 */
final class LockFadeListener implements Animation.AnimationListener {
    final LockScreenDialog dialog;

    LockFadeListener(LockScreenDialog dialog) {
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
