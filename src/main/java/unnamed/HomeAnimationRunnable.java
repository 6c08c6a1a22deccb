/*
 * Starts a 500 ms flip of the home screen's scan frame from 0 to 90 degrees, with the third
 * FlipAnimation argument scaled from 150 through FixedScreenScaler. fillAfter keeps the frame at
 * 90 degrees afterwards, and HomeAct's listener reacts when the flip ends.
 */
package unnamed;

import com.tv.clean.HomeAct;

public final class HomeAnimationRunnable
        implements Runnable {
    final HomeAct activity;

    public HomeAnimationRunnable(HomeAct act) {
        activity = act;
    }

    @Override
    public final void run() {
        FlipAnimation anim = new FlipAnimation(0.0F, 90.0F, FixedScreenScaler.getInstance(activity.getApplicationContext()).scaleInt(150));

        anim.setDuration(500L);


        anim.setFillAfter(true);


        anim.setAnimationListener(HomeAct.getAnimListener(activity));


        HomeAct.getScanFrame(activity).startAnimation(anim);
    }

}
