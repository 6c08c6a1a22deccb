/*
 * On click, flips the settings switch and reads its new on or off state. It records that state as
 * a boost-page analytics event, then hands it to CleanSettingAct to apply.
 */
package unnamed;

import android.view.View;

import com.tv.clean.CleanSettingAct;

public final class SettingClickListener
        implements View.OnClickListener {
    final CleanSettingAct activity;

    public SettingClickListener(CleanSettingAct act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        CleanSettingAct.getSwitch(activity).toggle();


        boolean isOpen = CleanSettingAct.getSwitch(activity).switchOn;

        Analytics.trackEvent(activity, StatKeys.BOOST, "开关状态:   " + isOpen);
        CleanSettingAct.applySwitchStatus(activity, isOpen);
    }
}
