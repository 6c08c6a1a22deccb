/*
 * Checks TVService's binder API, both in process and through a proxy that marshals every call. It
 * also checks which packages a clean kills and which it spares, how the amount freed is reported,
 * and what the app's receivers do on boot, on the clean alarm and on a record of the top app.
 * Kills are read from the shadow's last-killed package, so each test orders its processes so that
 * an unwanted kill would show up as the last one. Receivers are looked up among the registered
 * ones and called directly with the intent.
 */
package com.tv.clean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LockScreenDialog;
import unnamed.SplashDialog;
import unnamed.TimeOptions;

@RunWith(RobolectricTestRunner.class)
public class TVServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String killed() {
        // Only the last package passed to killBackgroundProcesses is kept, and null means no kill
        // has happened.
        return shadowOf(Host.activityManager()).getBackgroundPackage();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The service as another process sees it: a binder with no local interface. */
    private static ITVService remote(final TVService service) {
        // A plain Binder has no local interface, so asInterface wraps it in the generated proxy,
        // and each call goes through Parcel marshalling into the real stub's transact.
        return ITVService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.stub.transact(code, data, reply, flags);
            }
        });
    }

    @Test
    public void theApiAnswersInProcessAndThroughTheProxy() throws Exception {
        Host.device(300, 1000, "com.example.game");
        TVService service = Robolectric.setupService(TVService.class);
        // In process the binder is the stub itself, so asInterface returns it without a wrapper.
        assertSame(service.stub, ITVService.Stub.asInterface(service.onBind(null)));
        ITVService api = remote(service);
        assertNotSame(service.stub, api);

        api.setSwitchStatus(true);
        assertTrue(api.getSwitchStatus());
        api.setSwitchStatus(false);
        assertFalse(service.stub.getSwitchStatus());
        api.setAutoCleanFlag(3);
        assertEquals(3, api.getAutoCleanFlag());
        // Memory comes back in bytes, available first and then total: 300 and 1000 MB shifted by
        // 20 bits.
        assertArrayEquals(new long[] { 300L << 20, 1000L << 20 }, api.getMemoryInfo());
        // The only background app is the ignored one, so nothing is killed.
        api.clearMemoryIgnore("com.example.game");
        assertNull(killed());
        api.clearMemory();
        assertEquals("com.example.game", killed());
        // The result holds the percent freed and the bytes freed, in that order, as the later
        // tests check.
        assertEquals(2, api.clearMemoryAndPercent().length);
    }

    @Test
    public void clearMemorySparesForegroundOwnSystemAndIgnoredApps() throws Exception {
        // One package is flagged as a system app and the other as an updated system app, and both
        // must be spared.
        for (String name : new String[] { "com.example.system", "com.example.updated" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.flags = name.endsWith("system")
                    ? ApplicationInfo.FLAG_SYSTEM : ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The one app to kill comes first, so any later kill would replace it as the last killed.
        Host.device(300, 1000, "com.example.game", "com.tv.clean", "com.example.system",
                "com.example.updated", "com.android.music", "com.xiaomi.tv");
        // A foreground process is added to the list, and the clean must leave it alone as well.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(Host.activityManager().getRunningAppProcesses());
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        front.pkgList = new String[] { "com.example.front" };
        processes.add(front);
        shadowOf(Host.activityManager()).setProcesses(processes);

        Robolectric.setupService(TVService.class).stub.clearMemory();
        assertEquals("com.example.game", killed());
    }

    @Test
    public void clearMemoryIgnoreSparesThePackageOnceAndLeavesTheListAsItWas() throws Exception {
        Host.device(300, 1000, "com.example.player", "com.example.game");
        TVService service = Robolectric.setupService(TVService.class);
        // The list is static, so a copy is taken now to compare with after the call.
        List<String> before = new ArrayList<>(TVService.ignoredPackages);
        service.stub.clearMemoryIgnore("com.example.game");
        // The game is spared, so the player is the last one killed.
        assertEquals("com.example.player", killed());
        assertEquals(before, TVService.ignoredPackages);
        // An entry already listed comes back once, at the end.
        service.stub.clearMemoryIgnore("com.xiaomi");
        assertEquals(new HashSet<>(before), new HashSet<>(TVService.ignoredPackages));
        assertEquals(before.size(), TVService.ignoredPackages.size());
        // A plain clean afterwards kills both apps, the game last, which shows the ignore did not
        // last beyond one call.
        service.stub.clearMemory();
        assertEquals("com.example.game", killed());
    }

    @Test
    public void clearMemoryAndPercentReportsARandomKilobyteFigureWhenNothingWasFreed() throws Exception {
        Host.device(300, 1000);
        float[] result = Robolectric.setupService(TVService.class).stub.clearMemoryAndPercent();
        // Nothing was freed, so the byte figure is 1 to 4 KiB, and the percent follows from it:
        // 2048 bytes over 1,048,576,000 times 100 is about 0.000195.
        assertTrue(Arrays.asList(1024f, 2048f, 3072f, 4096f).contains(result[1]));
        assertEquals(result[1] / (1000L << 20) * 100, result[0], 1e-6f);
    }

    @Test
    @Config(shadows = Host.FreeingActivityManager.class)
    public void clearMemoryAndPercentReportsTheDropAndTheBytesFreed() throws Exception {
        Host.device(300, 1000, "com.example.game");
        float[] result = Robolectric.setupService(TVService.class).stub.clearMemoryAndPercent();
        // 100 MB freed of 1000 is 10 percent, and the bytes freed are exactly 100 MiB.
        assertEquals(10f, result[0], 0.01f);
        assertEquals(100L << 20, (long) result[1]);
    }

    /** Robolectric delivers broadcasts through its main looper, which also runs a dialog's whole fade. */
    private static BroadcastReceiver receiverFor(Intent intent) {
        // Returns the first receiver whose filter matches the action, or null if none does.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.intentFilter.matchAction(intent.getAction())) {
                return wrapper.broadcastReceiver;
            }
        }
        return null;
    }

    @Test
    public void bootStartsTheServiceWhichSchedulesTheStoredInterval() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        final List<Intent> started = new ArrayList<>();
        // Robolectric refuses a service start by action, which Android allows below target SDK 21.
        ContextWrapper system = new ContextWrapper(app) {
            // Returning the wrapper itself means a start made through the application context is
            // also caught.
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public ComponentName startService(Intent service) {
                started.add(service);
                return null;
            }
        };
        receiverFor(boot).onReceive(system, boot);
        Intent start = started.get(0);
        // The start intent must resolve to TVService through the manifest and must carry the boot
        // flag.
        assertEquals(TVService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        assertTrue(start.getBooleanExtra("com.shafa.tv.get.boot", false));

        // Resetting first keeps the timing singleton from holding on to the last run's alarm
        // manager.
        Host.newProcess();
        // Stored option 2 schedules a repeating alarm every 60 minutes, which matches chooser
        // index 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("com.shafa.tv.auto.clean", 2).commit();
        Robolectric.buildService(TVService.class, start).create().startCommand(0, 1);
        assertEquals(60 * 60 * 1000L, alarms().peekNextScheduledAlarm().interval);

        // Option 0 maps to -1 minutes, so starting again leaves no alarm scheduled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("com.shafa.tv.auto.clean", 0).commit();
        Robolectric.buildService(TVService.class, start).create().startCommand(0, 2);
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void theAlarmCleansThroughTheBoundServiceAndShowsTheSplash() throws Exception {
        Host.device(300, 1000, "com.example.game");
        Host.bindService();
        Intent alarm = new Intent("com.tv.clean.timeup");
        // The timeup broadcast cleans through the bound service, killing the game at once and
        // showing the splash dialog.
        receiverFor(alarm).onReceive(app, alarm);
        assertEquals("com.example.game", killed());
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());
        // After 3.1 seconds the splash has closed.
        Host.idle(Duration.ofMillis(3100));
        assertFalse(splash.isShowing());
    }

    @Test
    public void aTopAppLocksAndIsSparedWhileTheOthersAreCleanedWhenTheSwitchIsOn() throws Exception {
        Host.device(300, 1000, "com.example.player", "com.example.game");
        TVService service = Robolectric.setupService(TVService.class);
        Intent record = new Intent("com.shafa.market.intent.action.app.record")
                .putExtra("com.shafa.market.intent.extra.app.record", "com.example.game");
        // With the switch off, the record broadcast neither locks nor kills, even after three
        // seconds.
        receiverFor(record).onReceive(app, record);
        Host.idle(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(killed());

        service.stub.setSwitchStatus(true);
        // With the switch on, the lock dialog shows at once.
        receiverFor(record).onReceive(app, record);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof LockScreenDialog && lock.isShowing());
        // After 3.1 seconds the other apps are cleaned and the recorded top app, the game, is
        // spared, so the player is the last one killed.
        Host.idle(Duration.ofMillis(3100));
        assertEquals("com.example.player", killed());
        // Two more seconds and the lock dialog has closed.
        Host.idle(Duration.ofMillis(2000));
        assertFalse(lock.isShowing());
    }

    @Test
    public void tvwtServiceStopsItself() throws Exception {
        // The service stops itself as soon as it has been set up.
        assertTrue(shadowOf(Robolectric.setupService(TVWTService.class)).isStoppedBySelf());
    }

    @Test
    public void timeOptionsMapTheChooserIndexToMinutes() throws Exception {
        // Indices 0 and 5 map to -1, and the rest map to 30, 60, 180 and 300 minutes.
        int[] minutes = { -1, 30, 60, 180, 300, -1 };
        for (int i = 0; i < minutes.length; i++) {
            assertEquals(minutes[i], TimeOptions.minutesForOption(i));
        }
    }
}
