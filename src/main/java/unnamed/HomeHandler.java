/*
 * Runs the home screen's timed actions on its thread. Message 0 closes the screen once neither the
 * cleaner's dialog nor the update dialog is showing. It also hooks both dialogs, so dismissing
 * either schedules message 0 again. Message 2 starts the cleaned-percentage animation in
 * CleanNumberLayout and frees memory, through the bound service when there is one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tv.clean.HomeAct;
import com.tv.clean.TVService;
import com.tv.clean.view.CleanNumberLayout;

public final class HomeHandler
        extends Handler {
    final HomeAct activity;

    public HomeHandler(HomeAct act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if ((HomeAct.getCleaner(activity) != null) && (HomeAct.getCleaner(activity).getDialog() != null)) {
                    HomeAct.getCleaner(activity).getDialog().setOnDismissListener(new HomeDismissListener(this));
                }

                if ((UpdateChecker.dialog != null)) {
                    UpdateChecker.dialog.setOnDismissListener(new UpdateDialogDismissListener(this));
                }

                // Finishing needs a cleaner with a dialog; if either is null the screen stays
                // open. The update dialog blocks finishing only while it exists and is showing.
                if ((HomeAct.getCleaner(activity) != null) && (HomeAct.getCleaner(activity).getDialog() != null) && (!HomeAct.getCleaner(activity).getDialog().isShowing()) &&
                        ((UpdateChecker.dialog == null) || ((UpdateChecker.dialog != null) && (!UpdateChecker.dialog.isShowing())))) {
                    activity.finish();
                }
                break;
            case 2:

                CleanNumberLayout layout = HomeAct.getNumberLayout(activity);
                int per = HomeAct.getCleanPercent(activity);
                layout.additive = true;
                layout.percent = per;
                // Stopping the old scroll and clearing messages 1 and 2 lets a repeated message 2
                // restart the animation cleanly.
                layout.scroller.forceFinished(true);
                layout.handler.removeMessages(1);
                layout.handler.removeMessages(2);
                layout.handler.sendEmptyMessage(1);
                layout.handler.sendEmptyMessageDelayed(2, 2000L);
                // Scrolls x from 0 to -per over 2000 ms, matching the 2000 ms delay of message 2;
                // e.g. per 35 ends at -35.
                layout.scroller.startScroll(0, 0, -per, 0, 2000);
                layout.invalidate();
                try {
                    // Without the bound service, processes are cleared from this process, skipping
                    // TVService.ignoredPackages. Any failure is only printed.
                    if (HomeAct.getService(activity) != null) {
                        HomeAct.getService(activity).clearMemory();
                    } else {
                        new MemoryCleaner(activity)
                                .clearBackgroundProcesses(TVService.ignoredPackages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
