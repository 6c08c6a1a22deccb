/*
 * Bound Android service that offers memory cleaning and two stored settings to clients through an
 * ITVService binder stub. The stub's methods share a MemoryCleaner and a static ignore list, both
 * built in onCreate; until then, cleaning calls do nothing and getMemoryInfo returns an empty
 * array. clearMemoryAndPercent samples memory through getFreeMemoryRatio before and after a
 * cleaning pass and reports the change. When started with the boot extra, onStart schedules
 * repeated cleaning from the stored auto-clean option.
 */
package com.tv.clean;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.shafa.back.ToolService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.MemoryCleaner;
import unnamed.TVServiceHandler;
import unnamed.TopAppReceiver;
import unnamed.TimingManager;
import unnamed.PreferenceHelper;
import unnamed.TimeOptions;

public class TVService extends Service {
    MemoryCleaner memoryCleaner;
    public ITVService.Stub stub;
    private Handler handler = new TVServiceHandler(this);
    private BroadcastReceiver receiver = new TopAppReceiver(this);
    /**
     * Static copy of getPackageName(), set in onCreate and null until then.
     */
    private static String packageName;

    /**
     * Static, so every instance shares it; onCreate replaces it with a fresh list, and
     * clearMemoryIgnore adds to it only for the length of one call.
     */
    public static List<String> ignoredPackages;// 清理后台程序时需要忽略的程序包

    public static String getAppPackage() {
        return packageName;
    }

    public static Handler getHandler(TVService service) {
        return service.handler;
    }

    public TVService() {
        super();
        this.stub = new ITVService.Stub() {
            @Override
            public boolean getSwitchStatus() {
                // Reads the same key that setSwitchStatus writes, in the default shared
                // preferences; it is false if the key was never written.
                return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("com.shafa.tv.rocket", false);
            }

            @Override
            public int getAutoCleanFlag() {
                return PreferenceHelper.getIntPreference(getApplicationContext(), "com.shafa.tv.auto.clean");
            }

            @Override
            public void setSwitchStatus(boolean status) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("com.shafa.tv.rocket", status).commit();
            }


            @Override
            public void setAutoCleanFlag(int flag) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("com.shafa.tv.auto.clean", flag).commit();
            }

            @Override
            public synchronized void clearMemory() {
                // memoryCleaner is only assigned in onCreate, so a call that comes earlier is
                // silently skipped.
                if (memoryCleaner != null) {
                    Log.d("TVService", " clearMemory -----------  ");
                    memoryCleaner.clearBackgroundProcesses(ignoredPackages);
                }
            }

            @Override
            public long[] getMemoryInfo() {
                return memoryCleaner != null ? memoryCleaner.getMemoryInfo() : new long[0];
            }

            @Override
            public synchronized void clearMemoryIgnore(String excludePackage) {
                if (memoryCleaner != null) {
                    try {
                        if (excludePackage != null) {
                            // The extra entry is removed again in the finally block.
                            // remove(Object) drops the first match, so a package already in the
                            // list stays in it once.
                            ignoredPackages.add(excludePackage);
                        }
                        // clearMemory is synchronized on the same stub object, and the lock is
                        // reentrant, so this nested call does not block.
                        clearMemory();
                    } catch (Exception e) {

                    } finally {
                        if (excludePackage != null) {
                            ignoredPackages.remove(excludePackage);
                        }
                    }
                    return;
                }
            }

            @Override
            public float[] clearMemoryAndPercent() {
                // Filled by getFreeMemoryRatio with the first two values of getMemoryInfo, so the
                // values before and after cleaning can be compared.
                long[] snapshot = new long[2];
                float ratio1 = getFreeMemoryRatio(snapshot);
                long actBefore = snapshot[0];
                try {
                    clearMemory();
                } catch (Exception e) {
                }
                float[] result = new float[2];
                float ratio2 = getFreeMemoryRatio(snapshot);
                // Example: [300, 1000] before gives a ratio of 0.7, and [400, 1000] after gives
                // 0.6, so percent is 0.1 and actReduce is 100.
                float percent = ratio1 - ratio2;
                if (percent < 0) {
                    percent = 0;
                }
                long actReduce = snapshot[0] - actBefore;
                if (actReduce < 0) {
                    actReduce = 0;
                }
                if (actReduce > 0) {
                    result[0] = actReduce;
                } else {
                    // No increase was measured, so a value of 1024, 2048, 3072 or 4096 is chosen
                    // at random and reported instead.
                    Random rand = new Random();
                    // random range 1 ~ 4
                    long r = ((long) (rand.nextInt(4) + 1)) * 1024;
                    // Refreshes snapshot[1], the divisor for the percent. Example: r = 2048 over
                    // 1,000,000 gives 0.002048.
                    getFreeMemoryRatio(snapshot);
                    percent = ((float) r) / snapshot[1];
                    actReduce = r;
                }
                // Both paths end here: result[0] is the percent scaled to 0–100, and result[1] is
                // the reported amount.
                result[0] = percent * 100;
                result[1] = actReduce;
                return result;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.stub.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.memoryCleaner = new MemoryCleaner(this);
        packageName = getPackageName();
        registerReceiver(receiver, new IntentFilter("com.shafa.market.intent.action.app.record"));

        ignoredPackages = new ArrayList<String>();
        ignoredPackages.add("com.duokan.duokantv");
        ignoredPackages.add("com.android.launcher");
        ignoredPackages.add("com.xiaomi");
        ignoredPackages.add("com.android.providers.userdictionary");
        ignoredPackages.add("com.android.inputmethod.latin");
        ignoredPackages.add("com.svox.pico");
        ignoredPackages.add("com.miui.cloudservice");
        ignoredPackages.add("com.android");
        ignoredPackages.add("com.android.packageinstaller");

        // 启动 TVWTService 和 ToolService
        startService(new Intent(getApplicationContext(), TVWTService.class));
        startService(new Intent(getApplicationContext(), ToolService.class));
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered, so the two calls stay paired.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Returns (data[1] - data[0]) / data[1] from getMemoryInfo and copies both values into
     * snapshot when one is given.
     */
    final float getFreeMemoryRatio(long[] snapshot) {
        float tmp = 1;
        try {
            long[] data = this.stub.getMemoryInfo();
            if (data != null) {
                // If getMemoryInfo returns an empty array, this throws. The exception is
                // swallowed, the ratio stays 1 and snapshot is left unchanged.
                tmp = ((float) data[1] - data[0]) / (float) data[1];
            }
            if (snapshot != null) {
                snapshot[0] = data[0];
                snapshot[1] = data[1];
            }
        } catch (Exception e) {
        }
        return tmp;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // 开机启动的自动清理功能
        boolean boot = intent != null && intent.getBooleanExtra("com.shafa.tv.get.boot", false);
        if (boot) {
            TimeOptions.enabled = true;
            int flag = PreferenceHelper.getIntPreference(getApplicationContext(), "com.shafa.tv.auto.clean");
            // The flag stored through setAutoCleanFlag is turned into a number of minutes, which
            // is then used for scheduling.
            int minutes = TimeOptions.minutesForOption(flag);
            TimingManager.getInstance(getApplicationContext()).schedule(minutes);
        }
    }
}
