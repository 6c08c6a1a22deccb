/*
 * Stands in for the device around the app. It sets memory figures and background processes on
 * Robolectric's activity manager, registers disk stats, resets static state between tests, binds
 * TVService and starts the local update server. Tests call device first, which also clears the
 * statics and moves the clock on; bindService and the server calls come after it. A custom shadow
 * makes killing a process free memory, so a clean shows a measurable drop.
 */
package com.tv.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;

import server.UpdateServer;
import unnamed.TimingManager;
import unnamed.UpdateChecker;

/**
 * The host's part, done as Android would: the device's memory, processes, disk and uptime, the
 * service binder for binding, and the network that leads to the server replacement.
 */
final class Host {
    /** A device on which killing a background app frees 100 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // The parent is called first so the killed package is still recorded. The current
            // figures are then read back and 100 MB is added to the available memory, keeping the
            // total: for example, 200 of 1000 becomes 300 of 1000.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            getMemoryInfo(info);
            memory((info.availMem >> 20) + 100, info.totalMem >> 20);
        }
    }

    static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Sets the device's memory in MB and its background processes, one package each. */
    static void device(long availableMb, long totalMb, String... backgroundPackages) {
        memory(availableMb, totalMb);
        // Each package gets its own process marked as cached, so the cleaner sees it as a
        // background process.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : backgroundPackages) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            process.pkgList = new String[] { name };
            processes.add(process);
        }
        shadowOf(activityManager()).setProcesses(processes);
        // Free and available blocks both equal the block count, so the files directory reports an
        // empty disk.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
        newProcess();
        // The device has been up a minute.
        idle(Duration.ofMinutes(1));
    }

    /**
     * Robolectric keeps the app's classes, and so their static fields, from one test to the next;
     * a device starts each run of the app in a new process, without the last run's dialog and alarm
     * manager.
     */
    static void newProcess() {
        // Clearing the static dialog means a test sees only the dialog its own run creates.
        UpdateChecker.dialog = null;
        try {
            // The singleton field is cleared through reflection; if the field is missing, the test
            // fails with an AssertionError instead of running with stale state.
            Field timing = TimingManager.class.getDeclaredField("instance");
            timing.setAccessible(true);
            timing.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void memory(long availableMb, long totalMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Megabytes become bytes by a 20-bit shift, so 300 MB is 314,572,800 bytes.
        info.availMem = availableMb << 20;
        info.totalMem = totalMb << 20;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    /** Creates TVService and registers its binder, then lets the app bind it. */
    static TVService bindService() {
        // Static state is reset before the service is created, so the service starts as if in a
        // fresh process.
        newProcess();
        TVService service = Robolectric.setupService(TVService.class);
        // Registers the service's binder so that any bindService call for this component connects
        // to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TVService.class), service.onBind(null));
        APPGlobal.instance.bindTvService();
        // Idling for zero time delivers the queued connection callback before returning.
        idle(Duration.ZERO);
        return service;
    }

    /** Starts the server replacement and points the JVM's HTTP proxy at it. */
    static HttpServer startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        HttpServer server = UpdateServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stopServer(HttpServer server) {
        server.stop(0);
        // The proxy properties are cleared so later tests are not routed to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Draws the activity's window once, as the display does each frame. */
    static Bitmap frame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because its size sets the bitmap's size.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(frame));
        return frame;
    }

    static void idle(Duration duration) {
        // Runs every main-looper task that falls due within the duration and moves the clock on by
        // that much.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
