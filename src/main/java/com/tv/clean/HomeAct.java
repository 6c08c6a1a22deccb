/*
 * Runs the home screen of a memory cleaner. On creation it starts a DNS request task, reads a
 * channel name from the manifest meta-data, configures a CleanDialog and starts its CleanTask on a
 * worker thread, then measures memory through the ITVService or, when that is null, a
 * MemoryCleaner. The results are kept in percentFree and freeBytes; refreshLabels writes them to
 * two text views and onCleanResult recomputes them after a clean. A stored timestamp decides
 * whether the numberLayout scan animation or the spinner flip runs. The static accessors expose
 * private state to code outside the class, and the constructor builds the handler and listeners
 * with a reference to this activity.
 */
package com.tv.clean;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.tv.clean.view.CleanNumberLayout;

import unnamed.AppHelper;
import unnamed.CleanDialog;
import unnamed.CleanHelper;
import unnamed.CleanTask;
import unnamed.CleanerBase;
import unnamed.Analytics;
import unnamed.DnsManager;
import unnamed.DnsTask;
import unnamed.FixedScreenScaler;
import unnamed.FlipAnimation;
import unnamed.HomeAnimationListener;
import unnamed.HomeAnimationRunnable;
import unnamed.HomeHandler;
import unnamed.MemoryCleaner;
import unnamed.OnPercentListener;
import unnamed.OpenSettingsClickListener;
import unnamed.ScreenScaler;
import unnamed.StatKeys;
import unnamed.UpdateChecker;

public class HomeAct extends BaseActivity implements OnPercentListener {
    private View overlay;
    private FrameLayout scanFrame;
    private RelativeLayout resultLayout;
    private TextView percentText;
    private TextView sizeText;
    private Button cleanButton;
    private Dialog dialog;
    private Button exitButton;
    private TextView titleText;
    private FrameLayout spinnerFrame;
    private CleanNumberLayout numberLayout;

    /**
     * Fraction returned by measureMemory, (total - free) / total, so 0.75 stands for 75 percent;
     * onCleanResult later overwrites it with a difference.
     */
    private float percentFree;
    /**
     * Byte count taken from slot 0 of the memory info, and after a successful clean the gain in
     * that count.
     */
    private long freeBytes;
    private boolean shouldAnimate;
    private CleanDialog cleaner;

    private final int modeIdle;
    private final int modeScanning;
    private final int modeDone;

    private Handler handler;
    private Animation.AnimationListener animListener;
    private View.OnClickListener clickListener;

    private ITVService service;

    /**
     * Formats percentFree for display. Values above 0.01 are truncated to a whole percent, so
     * 0.756 shows as "75%". Smaller values keep two decimals, so 0.004 shows as "0.40%". The byte
     * count is shortened by Formatter and placed into the clean_free_mem string.
     */
    public static void refreshLabels(HomeAct act) {
        float percent = act.percentFree;

        if (percent > 0.01f) {
            act.percentText.setText(((int) (percent * 100)) + "%");
        } else if (percent < 0.01f) {
            act.percentText.setText(String.format("%.2f", percent * 100) + "%");
        }

        String spaceString = Formatter.formatShortFileSize(
                act.getApplicationContext(), act.freeBytes);
        act.sizeText.setText(act.getString(R.string.clean_free_mem, spaceString));
    }

    /**
     * Converts by dividing twice by 1024, so 1048576 gives 1.0 and 524288 gives 0.5.
     */
    public static float toMegabytes(int bytes) {
        return (bytes / 1024.0f) / 1024.0f;
    }

    public HomeAct() {
        modeIdle = 0;
        modeScanning = 1;
        modeDone = 2;
        dialog = null;
        overlay = null;
        shouldAnimate = false;

        handler = new HomeHandler(this);
        animListener = new HomeAnimationListener(this);
        clickListener = new OpenSettingsClickListener(this);
    }

    /**
     * Static setters store the value and return it, so a caller can use the call as an expression.
     */
    public static float setPercentFree(HomeAct act, float percentFree) {
        act.percentFree = percentFree;
        return percentFree;
    }

    public static long setFreeBytes(HomeAct act, long freeBytes) {
        act.freeBytes = freeBytes;
        return freeBytes;
    }

    public static Dialog setDialog(HomeAct act, Dialog dialog) {
        act.dialog = dialog;
        return dialog;
    }

    public static View setOverlay(HomeAct act, View overlay) {
        act.overlay = overlay;
        return overlay;
    }

    public static CleanDialog getCleaner(HomeAct act) {
        return act.cleaner;
    }

    public static Handler getHandler(HomeAct act) {
        return act.handler;
    }

    public static int getCleanPercent(HomeAct act) {
        return act.computeCleanPercent();
    }

    public static CleanNumberLayout getNumberLayout(HomeAct act) {
        return act.numberLayout;
    }

    public static ITVService getService(HomeAct act) {
        return act.service;
    }

    public static Animation.AnimationListener getAnimListener(HomeAct act) {
        return act.animListener;
    }

    public static FrameLayout getScanFrame(HomeAct act) {
        return act.scanFrame;
    }

    public static long getFreeBytes(HomeAct act) {
        return act.freeBytes;
    }

    public static RelativeLayout getResultLayout(HomeAct act) {
        return act.resultLayout;
    }

    public static Dialog getDialog(HomeAct act) {
        return act.dialog;
    }

    public static View getOverlay(HomeAct act) {
        return act.overlay;
    }

    @Override
    public void onBackPressed() {
        if (cleaner != null && cleaner.running) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the DNS request first, so it runs in the background while the rest of the screen
        // is set up. The task is created only when the manager has none, and then executed.
        DnsManager dnsManager = new DnsManager(getApplicationContext());
        String packageName = getPackageName();
        String channel = readChannelName(getApplicationContext());
        Log.d("DNSManager", "requestDNSInfo " + packageName + "  channel " + channel);
        dnsManager.packageName = packageName;
        dnsManager.channel = channel;
        if (dnsManager.task == null) {
            dnsManager.task = new DnsTask(dnsManager);
        }
        dnsManager.task.execute(new Void[0]);
        
        // The scaler instance is created before the layout is inflated and before scaleInt is used
        // for the flip animation below.
        FixedScreenScaler.getInstance(this);
        setContentView(R.layout.layout_home_act);

        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

        AppHelper.setContext(this);
        AppHelper.start();

        pageId = StatKeys.HOME_PAGE;

        // The service is read from the global before bindTvService runs at the end of this method,
        // so it can be null here. In that case measureMemory falls back to MemoryCleaner.
        service = APPGlobal.instance.service;

        UpdateChecker.setServerUrl("http://updates.example/api/version/9");
        UpdateChecker.check();
        UpdateChecker.check(this);

        scanFrame = (FrameLayout) findViewById(R.id.scan_frame);
        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
        spinnerFrame = (FrameLayout) findViewById(R.id.spinner_frame);
        percentText = (TextView) findViewById(R.id.space_percent);
        sizeText = (TextView) findViewById(R.id.space_remove);
        titleText = (TextView) findViewById(R.id.idle_title);
        cleanButton = (Button) findViewById(R.id.go_clean);
        cleanButton.setOnClickListener(this.clickListener);
        exitButton = (Button) findViewById(R.id.button_exit);
        exitButton.setOnClickListener(this.clickListener);

        // Slot 0 receives the free byte count and slot 1 the total; both are filled by
        // measureMemory.
        long[] arrayOfLong = new long[2] ;
        percentFree = measureMemory(arrayOfLong);
        freeBytes = arrayOfLong[0];

        numberLayout = (CleanNumberLayout) findViewById(R.id.number_layout);

        // Views are scaled from a 1920 by 1080 design size. The first three are rescaled through
        // their layout params and the last two as whole views.
        ScreenScaler.getInstance(this).setDesignSize(1920, 1080);
        ScreenScaler.scaleViewLayout(scanFrame);
        ScreenScaler.scaleViewLayout(titleText);
        ScreenScaler.scaleViewLayout(numberLayout);
        ScreenScaler.scaleView(spinnerFrame);
        ScreenScaler.scaleView(resultLayout);

        numberLayout.setOnPercentListener(this);

        // Every CleanerBase field is filled in, and running is cleared, before the CleanTask
        // thread starts. This ensures the task reads a configured object.
        cleaner = new CleanDialog(this);
        CleanerBase base = cleaner;
        String cleanerPackage = getPackageName();
        String cleanerChannel = readChannelName(getApplicationContext());
        base.context = getApplicationContext();
        base.packageName = cleanerPackage;
        base.channel = cleanerChannel;
        base.helper = new CleanHelper(base.context.getApplicationContext());
        base.packageManager = base.context.getPackageManager();
        base.running = false;

        Thread t = new Thread(new CleanTask(base));
        t.start();

        long now = SystemClock.elapsedRealtime();
        Context appContext = getApplicationContext();
        // The stored time is in elapsedRealtime milliseconds. When nothing is stored the default
        // is 0, so the difference equals the time since boot and is usually far above 30000.
        // Example: stored 100000, now 120000 gives 20000, so the animation is skipped.
        long previous = now - (appContext != null
                ? appContext.getSharedPreferences("tv_clean", Context.MODE_PRIVATE).getLong("last_clean_time", 0L) : 0L);

        // skip the scan animation when the last one ran less than 30 seconds ago
        if (previous > 0 && previous <= 30000L) {
            // Within the window the timestamp is not rewritten, so repeated openings are measured
            // from the last run that animated.
            shouldAnimate = false;
        } else {
            // A difference that is not positive also lands here. This happens when the stored
            // value is larger than the current elapsed time, for example after a reboot.
            shouldAnimate = true;
            Context prefsContext = getApplicationContext();
            if (prefsContext != null) {
                prefsContext.getSharedPreferences("tv_clean", Context.MODE_PRIVATE).edit()
                        .putLong("last_clean_time", SystemClock.elapsedRealtime()).commit();
            }
        }

        if (shouldAnimate) {
            // The animated path seeds the number view with the current percentage and sends
            // message 2 to the handler after 500 ms.
            numberLayout.setPercent(computeCleanPercent());
            handler.sendEmptyMessageDelayed(2, 500L);
        } else {
            scanFrame.setVisibility(View.GONE);
            spinnerFrame.setVisibility(View.VISIBLE);
            // Flips the spinner from 270 to 360 degrees over 500 ms, with a depth scaled from 150.
            // setFillAfter keeps the final pose.
            FlipAnimation anim = new FlipAnimation(270.0F, 360.0F,
                    FixedScreenScaler.getInstance(getApplicationContext()).scaleInt(150));
            anim.setDuration(500L);
            anim.setFillAfter(true);
            spinnerFrame.startAnimation(anim);
            // Removing any pending message 0 first keeps only one delayed message 0, due 5000 ms
            // from now.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000L);
        }

        APPGlobal.instance.bindTvService();
        Analytics.trackEvent(this, StatKeys.HOME_PAGE, null);
    }

    /**
     * Returns the string stored under the "SHAFA_CHANNEL" meta-data key. It returns null when the
     * context is null, the package lookup throws, or the application has no meta-data.
     */
    private static String readChannelName(Context context) {
        String rst = null;

        if (context != null) {
            PackageInfo pkgInfo = null;

            try {
                pkgInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception localException) {
                ;
            }

            if (pkgInfo != null) {
                if (pkgInfo.applicationInfo != null && pkgInfo.applicationInfo.metaData != null) {
                    Bundle bundle = pkgInfo.applicationInfo.metaData;
                    
                    if (bundle != null) {
                        rst = bundle.getString("SHAFA_CHANNEL");
                    } else {                        
                        rst = null;
                    }
                }
            }
        }

        return rst;
    }

    /**
     * Uses the service when it is set, otherwise a new MemoryCleaner. The result is computed as
     * (memInfo[1] - memInfo[0]) / memInfo[1]. Example: free 256 MB of 1024 MB gives 0.75. Both
     * values are copied into the caller's array. If an exception occurs, the method returns 1.0
     * and any slots not yet written keep their old values.
     */
    private float measureMemory(long[] arrayOfLong) {
        float rst = 1.0F;
        
        try {
            long[] memInfo;
            if (service == null) {
                MemoryCleaner memoryCleaner = new MemoryCleaner(this);
                memInfo = memoryCleaner.getMemoryInfo();
            } else {
                memInfo = service.getMemoryInfo();
            }

            if (memInfo != null) {
                rst = ((float) memInfo[1] - memInfo[0]) / memInfo[1];
            }

            arrayOfLong[0] = memInfo[0];
            arrayOfLong[1] = memInfo[1];
        } catch (Exception e) {
        }
        
        return rst;
    }

    @Override
    public final void onCleanResult(boolean success) {
        
        if (success) {
            long[] memInfo = new long[2]; // free, total
            float f = measureMemory(memInfo);

            // Subtracts the new fraction from the one measured earlier and clamps at zero.
            // Example: 0.75 before and 0.60 now leaves 0.15.
            this.percentFree -= f;

            if (this.percentFree < 0.0F) {
                this.percentFree = 0.0F;
            }

            // Replaces the stored count with the gain since the last measurement, clamped at zero.
            // Example: 200 MB before and 350 MB now gives 150 MB.
            this.freeBytes = (memInfo[0] - this.freeBytes);

            if (this.freeBytes < 0L) {
                this.freeBytes = 0L;
            }

            int cleanPercent = computeCleanPercent();

            // Restarts the number view's count from 0 to the freshly measured percentage. The
            // scroller and the handler run over 2000 ms. Old messages 1 and 2 are removed so that
            // an earlier run cannot fire into this one. Message 1 is sent at once and message 2
            // when the scroll ends.
            numberLayout.additive = false;
            numberLayout.percent = cleanPercent;
            numberLayout.scroller.forceFinished(true);
            numberLayout.handler.removeMessages(1);
            numberLayout.handler.removeMessages(2);
            numberLayout.handler.sendEmptyMessage(1);
            numberLayout.handler.sendEmptyMessageDelayed(2, 2000L);
            numberLayout.scroller.startScroll(0, 0, cleanPercent, 0, 2000);
            numberLayout.invalidate();

        } else {
            // On failure nothing is remeasured; a HomeAnimationRunnable is posted after one second
            // instead.
            handler.postDelayed(new HomeAnimationRunnable(this), 1000);
        }
    }

    /**
     * Takes a new measurement each time it is called and truncates the fraction to a whole
     * percent, so 0.756 becomes 75.
     */
    private int computeCleanPercent() {
        long[] arrayOfLong = new long[2];
        float f = measureMemory(arrayOfLong);
        float percent = 100;

        return (int) (f * percent);
    }
}
