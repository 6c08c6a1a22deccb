/*
 * Applies a chosen auto-clean option. Message 1 carries the option index in arg1, and TimeOptions
 * turns it into minutes for the clean scheduler. The option's label is logged as an analytics
 * event for the auto-clean page, and other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tv.clean.CleanSettingAct;

public final class SettingHandler
        extends Handler {
    final CleanSettingAct activity;

    public SettingHandler(CleanSettingAct act) {
        activity = act;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int mins = TimeOptions.minutesForOption(msg.arg1);


                CleanSettingAct.getCleanScheduler(activity).schedule(mins);


                Analytics.trackEvent(activity, StatKeys.AUTO_CLEAN, "定时清理设置选项:   " + CleanSettingAct.getCleanOptions(activity)[msg.arg1]);
        }


    }
}
