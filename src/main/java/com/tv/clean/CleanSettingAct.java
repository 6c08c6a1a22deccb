/*
 * Settings screen that reads the boost switch and the auto clean flag from the bound service when
 * it is created, and writes them back through applySwitchStatus and applyAutoCleanFlag. The static
 * getters and apply methods let the separate click, key and handler classes reach the activity's
 * views and store values. The chooser's options come from the clean_item array, and the stored
 * flag is the index of the chosen item. Every service call sits inside try, because
 * APPGlobal.instance.service is null until the binding completes.
 */
package com.tv.clean;

import android.os.Bundle;
import android.os.Handler;

import com.tv.clean.view.HorizontalChooserPreference;
import com.tv.clean.view.SwitchView;

import unnamed.SettingClickListener;
import unnamed.SettingHandler;
import unnamed.SettingKeyListener;
import unnamed.TimingManager;

/**
 * Settings screen: the boost switch and the auto clean interval, both stored through TVService.
 */
public class CleanSettingAct extends BaseActivity {
    private SwitchView switchView;
    private HorizontalChooserPreference chooser;
    private String[] cleanOptions;
    private Handler handler = new SettingHandler(this);

    public static SwitchView getSwitch(CleanSettingAct act) {
        return act.switchView;
    }

    public static HorizontalChooserPreference getChooser(CleanSettingAct act) {
        return act.chooser;
    }

    public static String[] getCleanOptions(CleanSettingAct act) {
        return act.cleanOptions;
    }

    public static Handler getHandler(CleanSettingAct act) {
        return act.handler;
    }

    /**
     * Not kept in a field: each call fetches the TimingManager singleton for the application
     * context.
     */
    public static TimingManager getCleanScheduler(CleanSettingAct act) {
        return TimingManager.getInstance(act.getApplicationContext());
    }

    /**
     * act is not used here. Any exception, including a NullPointerException while the service is
     * unbound, is printed and swallowed, so the caller gets no sign that the value was not stored.
     */
    public static void applySwitchStatus(CleanSettingAct act, boolean status) {
        try {
            APPGlobal.instance.service.setSwitchStatus(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyAutoCleanFlag(CleanSettingAct act, int flag) {
        try {
            APPGlobal.instance.service.setAutoCleanFlag(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_act);
        // Scaling runs before the views are looked up and covers the whole container, using the
        // 1920x1080 design size.
        adaptViewTree(findViewById(R.id.clean_setting_container));

        switchView = (SwitchView) findViewById(R.id.rocket_switch_btn);
        chooser = (HorizontalChooserPreference) findViewById(R.id.auto_clean_choose_set);
        cleanOptions = getResources().getStringArray(R.array.clean_item);
        // The option set must be in place before selectItem below, because the stored flag picks
        // one of these items by index.
        chooser.setSet(cleanOptions);

        // Shows what the service has stored; without a service the switch is off and the chooser
        // shows the first option.
        boolean switchOn = false;
        int flag = 0;
        try {
            switchOn = APPGlobal.instance.service.getSwitchStatus();
            flag = APPGlobal.instance.service.getAutoCleanFlag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switchView.setSwitchOn(switchOn);
        // The flag is used directly as the item index, so a stored 3 selects the fourth option.
        chooser.selectItem(flag, true);

        // The boost row reacts to clicks and the auto clean row to keys, each through its own
        // listener class that uses the static accessors above.
        findViewById(R.id.rocket_accelerate_setting).setOnClickListener(new SettingClickListener(this));
        findViewById(R.id.auto_clean_setting).setOnKeyListener(new SettingKeyListener(this));
    }
}
