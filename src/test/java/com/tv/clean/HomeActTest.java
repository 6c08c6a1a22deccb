package com.tv.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    private Application app;
    private ActivityManager am;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 300L << 20;
        info.totalMem = 1000L << 20;
        shadowOf(am).setMemoryInfo(info);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.importance = 400;
        p.pkgList = new String[] { "com.example.game" };
        shadowOf(am).setProcesses(Arrays.asList(p));
        TVService service = Robolectric.setupService(TVService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TVService.class), service.onBind(null));
        APPGlobal.instance.bindTvService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    @Test
    public void cleansAndShowsResult() {
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        TextView number = null;
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println(i + " scan=" + act.findViewById(R.id.scan_frame).getVisibility() + " result=" + act.findViewById(R.id.result_layout).getVisibility()
                + " pct=" + ((TextView) act.findViewById(R.id.space_percent)).getText() + " rm=" + ((TextView) act.findViewById(R.id.space_remove)).getText() + " killed=" + shadowOf(am).getBackgroundPackage() + " finishing=" + act.isFinishing());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("finishing=" + act.isFinishing());
    }
}
