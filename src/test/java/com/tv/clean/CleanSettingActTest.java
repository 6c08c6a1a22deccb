/*
 * Robolectric tests for the settings screen against a TVService bound through Host. Each test
 * opens the activity fresh, drives it by a click or a D-pad key, and then checks the view, the
 * values stored in the service stub and the alarm scheduled through AlarmManager. The chooser
 * changes through a view animation, so press sends the key and slide steps every child's animation
 * in 20 ms frames while time passes. That stepping lets key handling and anything waiting for the
 * slide's end actually happen.
 */
package com.tv.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.tv.clean.view.HorizontalChooserPreference;
import com.tv.clean.view.SwitchView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CleanSettingActTest {
    private TVService service;
    private CleanSettingAct act;

    @Before
    public void setUp() {
        // Bound before each test and ahead of open, so values set on service.stub are there when
        // the activity reads them during creation.
        service = Host.bindService();
    }

    private void open() {
        // setup takes the activity through create, start and resume, so onCreate has already read
        // the service by the time the test runs.
        act = Robolectric.buildActivity(CleanSettingAct.class).setup().get();
    }

    private void press(int keyCode) {
        // Focus is requested first, as on a device where keys reach the focused row, which is
        // where SettingKeyListener is attached.
        act.findViewById(R.id.auto_clean_setting).requestFocus();
        act.findViewById(R.id.auto_clean_setting).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // slide(0) runs a single frame, so the animation the key started gets its first step.
        slide(0);
    }

    /**
     * Lets ms pass while the chooser's slides run frame by frame. On a device drawing runs a view
     * animation; Robolectric does not draw, so the host steps it at each frame.
     */
    private void slide(long ms) {
        HorizontalChooserPreference chooser = CleanSettingAct.getChooser(act);
        // Frames are 20 ms apart, from 0 up to ms inclusive: slide(600) runs 31 frames, slide(100)
        // runs 6 and slide(0) runs 1.
        for (long t = 0; t <= ms; t += 20) {
            for (int i = 0; i < chooser.getChildCount(); i++) {
                Animation slide = chooser.getChildAt(i).getAnimation();
                if (slide != null) {
                    if (!slide.isInitialized()) {
                        // An animation must be initialised with sizes before getTransformation.
                        // The chooser's size is passed for both the view and its parent.
                        slide.initialize(chooser.getWidth(), chooser.getHeight(), chooser.getWidth(), chooser.getHeight());
                    }
                    // getTransformation advances the animation to the current time and fires its
                    // listener, including onAnimationEnd once it has finished.
                    slide.getTransformation(SystemClock.uptimeMillis(), new Transformation());
                }
            }
            // Time moves on by 20 ms between frames through Host.idle.
            Host.idle(Duration.ofMillis(20));
        }
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private String shown() {
        HorizontalChooserPreference chooser = CleanSettingAct.getChooser(act);
        // Child 0 is read as the label of the option on display.
        return ((TextView) chooser.getChildAt(0)).getText().toString();
    }

    @Test
    public void clickingTheBoostRowFlipsAndStoresTheSwitch() throws Exception {
        open();
        SwitchView switchView = CleanSettingAct.getSwitch(act);
        // Starts off, and one click turns it on in both the view and the stub.
        assertFalse(switchView.switchOn);
        act.findViewById(R.id.rocket_accelerate_setting).performClick();
        assertTrue(switchView.switchOn);
        assertTrue(service.stub.getSwitchStatus());
        // The click also logs an analytics event, and the first EasyTracker log line must carry
        // the boost category.
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.contains("&ec=火箭加速"));
    }

    @Test
    public void dpadRightStoresTheFlagAndSchedulesTheAlarm() throws Exception {
        open();
        assertEquals("关闭", shown());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        slide(600);
        // Right from index 0 moves to index 1 and stores flag 1. The alarm then repeats every 30
        // minutes, which is 1,800,000 ms, with the timeup action.
        assertEquals("30分钟", shown());
        assertEquals(1, service.stub.getAutoCleanFlag());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(30 * 60 * 1000L, alarm.interval);
        assertEquals("com.tv.clean.timeup", shadowOf(alarm.operation).getSavedIntent().getAction());

        // Left from index 1 returns to index 0, which stores 0 and leaves no alarm scheduled.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        slide(600);
        assertEquals(0, service.stub.getAutoCleanFlag());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void theChooserWrapsAtBothEnds() throws Exception {
        open();
        // Left from index 0 wraps to the last option, index 4, with a 300 minute interval; right
        // from there wraps back to index 0.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        slide(600);
        assertEquals("5小时", shown());
        assertEquals(4, service.stub.getAutoCleanFlag());
        assertEquals(300 * 60 * 1000L, alarms().peekNextScheduledAlarm().interval);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        slide(600);
        assertEquals("关闭", shown());
        assertEquals(0, service.stub.getAutoCleanFlag());
    }

    @Test
    public void aKeyDuringTheSlideIsDropped() throws Exception {
        open();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Only 100 ms of the first slide has run when the second key arrives. The assertions
        // require that key to be ignored, so the flag ends at 1 rather than 2.
        slide(100);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        slide(600);
        assertEquals("30分钟", shown());
        assertEquals(1, service.stub.getAutoCleanFlag());
    }

    @Test
    public void reopeningShowsWhatWasStored() throws Exception {
        // Stored before open, so onCreate reads them, and flag 3 selects index 3.
        service.stub.setSwitchStatus(true);
        service.stub.setAutoCleanFlag(3);
        open();
        assertTrue(CleanSettingAct.getSwitch(act).switchOn);
        assertEquals(3, CleanSettingAct.getChooser(act).selectedIndex);
        assertEquals("3小时", shown());
    }
}
