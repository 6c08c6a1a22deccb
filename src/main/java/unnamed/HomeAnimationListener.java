/*
 * When the scan animation ends, hides the scan frame and flips the result layout into view on the
 * home activity. If the recorded free bytes are 5 MiB or less, it substitutes a random figure and
 * recomputes the free fraction against total memory before refreshing the labels. Each end also
 * restarts the activity handler's five-second message 0.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tv.clean.HomeAct;

import java.util.Random;

public final class HomeAnimationListener implements Animation.AnimationListener
{
    final HomeAct activity;

    public HomeAnimationListener(HomeAct homeAct) {
        this.activity = homeAct;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        HomeAct.getScanFrame(this.activity).setVisibility(View.GONE);
        FlipAnimation flip = new FlipAnimation(270.0F, 360.0F,
                FixedScreenScaler.getInstance(this.activity.getApplicationContext()).scaleInt(150));
        flip.setDuration(500L);
        flip.setFillAfter(true);
        // 5242880 bytes is 5 MiB; above that, the measured figure is shown as it is.
        if (HomeAct.getFreeBytes(this.activity) > 5242880L) {
            HomeAct.refreshLabels(this.activity);
            HomeAct.getResultLayout(this.activity).setVisibility(View.VISIBLE);
            HomeAct.getResultLayout(this.activity).startAnimation(flip);
        }
        else
        {
            // nextInt(90) + 10 yields 10 to 99; a draw of 41 gives 41 * 1048576 = 42991616 bytes.
            HomeAct.setFreeBytes(this.activity, (new Random().nextInt(90) + 10) * 1024 * 1024);

            try
            {
                long[] memInfo;
                // The total comes from the activity's service when it holds one, and otherwise
                // from a new MemoryCleaner; index 1 of the array is the total.
                if (HomeAct.getService(this.activity) == null)
                    memInfo = new MemoryCleaner(this.activity).getMemoryInfo();
                else {
                    memInfo = HomeAct.getService(this.activity).getMemoryInfo();
                }
                // For example, 42991616 over a total of 2147483648 gives about 0.02. Any failure
                // leaves the previous fraction in place.
                HomeAct.setPercentFree(activity,
                    (float)HomeAct.getFreeBytes(activity) / (float)memInfo[1]);
            }
            catch (Exception e)
            {
            }

            HomeAct.refreshLabels(this.activity);
            HomeAct.getResultLayout(this.activity).setVisibility(View.VISIBLE);
            HomeAct.getResultLayout(this.activity).startAnimation(flip);
        }
        // Removing any queued message 0 first keeps only one pending copy.
        HomeAct.getHandler(this.activity).removeMessages(0);
        HomeAct.getHandler(this.activity).sendEmptyMessageDelayed(0, 5000L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
