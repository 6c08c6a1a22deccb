package com.tv.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.UpdateServer;

/**
 * The host's part, done as Android would: the device's memory, processes, disk and uptime, the
 * service binder for binding, and the network that leads to the server replacement.
 */
final class Host {
    static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Sets the device's memory in MB and its background processes, one package each. */
    static void device(long availableMb, long totalMb, String... backgroundPackages) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = availableMb << 20;
        info.totalMem = totalMb << 20;
        shadowOf(activityManager()).setMemoryInfo(info);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : backgroundPackages) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            process.pkgList = new String[] { name };
            processes.add(process);
        }
        shadowOf(activityManager()).setProcesses(processes);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // The device has been up a minute.
        idle(Duration.ofMinutes(1));
    }

    /** Creates TVService and registers its binder, then lets the app bind it. */
    static TVService bindService() {
        TVService service = Robolectric.setupService(TVService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TVService.class), service.onBind(null));
        APPGlobal.instance.bindTvService();
        idle(Duration.ZERO);
        return service;
    }

    /** Starts the server replacement and points the JVM's HTTP proxy at it. */
    static HttpServer startServer() throws Exception {
        HttpServer server = UpdateServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stopServer(HttpServer server) {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
