/*
 * Drives HomeAct under Robolectric on devices set up by Host and checks the whole cleaning flow.
 * The tests cover which service or cleaner frees the memory, how the scan animation hands over to
 * the result labels, when the activity finishes on its own, and how the percent and freed-bytes
 * labels are worked out. Each test calls Host.device first, which resets the app's static state
 * and moves the clock on a minute, so the tests do not depend on their order. HomeAct's
 * package-level getters and setters give the tests direct access to its fields.
 */
package com.tv.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.clean.view.CleanNumberLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    private static HomeAct launch() {
        return Robolectric.buildActivity(HomeAct.class).setup().get();
    }

    private static String text(HomeAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's shadow keeps only the package last passed to killBackgroundProcesses, so null
     * means nothing has been killed yet.
     */
    private static String killed() {
        return shadowOf(Host.activityManager()).getBackgroundPackage();
    }

    @Test
    @Config(shadows = Host.FreeingActivityManager.class)
    public void cleansThroughTheBoundServiceShowsTheResultAndFinishes() {
        // 200 of 1000 MB free means 80 percent in use, which is what the number layout shows
        // before cleaning; the freeing shadow then adds 100 MB when the game is killed.
        Host.device(200, 1000, "com.example.game");
        TVService service = Host.bindService();
        HomeAct act = launch();
        // HomeAct must use the stub the bound service handed out rather than a cleaner of its own.
        assertSame(service.stub, HomeAct.getService(act));
        assertEquals(80, HomeAct.getNumberLayout(act).percent);
        assertNull(killed());

        // The kill comes half a second after launch, while the scan frame is still showing.
        Host.idle(Duration.ofMillis(500));
        assertEquals("com.example.game", killed());
        assertEquals(View.VISIBLE, act.findViewById(R.id.scan_frame).getVisibility());

        // Six seconds after launch the scan ends. 100 MB freed of 1000 is 10 percent, and 100 MiB
        // is 104,857,600 bytes, which shows as 105 in millions of bytes.
        Host.idle(Duration.ofMillis(5500));
        assertEquals(View.GONE, act.findViewById(R.id.scan_frame).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.result_layout).getVisibility());
        assertEquals("10%", text(act, R.id.space_percent));
        assertEquals("已释放 105 MB", text(act, R.id.space_remove));
        assertFalse(act.isFinishing());

        // After five seconds on the result screen the activity finishes without any input.
        Host.idle(Duration.ofSeconds(5));
        assertTrue(act.isFinishing());
    }

    @Test
    public void theNumberSitsOnTheBallWithTheMaskOverTheFill() {
        // Children 0 and 2 hold the ball background and the inner mask, so the mask is stacked
        // above child 1.
        CleanNumberLayout layout = new CleanNumberLayout(RuntimeEnvironment.getApplication());
        assertEquals(R.drawable.clean_ball_bg, shadowOf(((ImageView) layout.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.clean_inner_mask, shadowOf(((ImageView) layout.getChildAt(2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAServiceMemoryCleanerCleans() {
        Host.device(300, 1000, "com.example.game");
        // With no service bound, HomeAct's own memory cleaner does the kill on the same
        // half-second schedule.
        assertNull(HomeAct.getService(launch()));
        Host.idle(Duration.ofMillis(500));
        assertEquals("com.example.game", killed());
    }

    @Test
    public void startTracksTheHomePageAndStartsTheService() {
        Host.device(300, 1000);
        launch();
        // The first line under the tracker tag carries the home-page event category, and exactly
        // one line is logged under the second tag.
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.contains("&ec=首页"));
        assertEquals(1, ShadowLog.getLogsForTag("BugSenseHandler").size());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(new ComponentName("com.tv.clean", TVService.class.getName()), started.getComponent());
    }

    @Test
    public void animatesOnlyOnceIn30Seconds() {
        Host.device(300, 1000);
        // Host.device left the clock at one minute of uptime, so this launch animates and opens
        // the 30-second window.
        launch();
        Host.idle(Duration.ofSeconds(10));
        // Ten seconds later the window is still open, so this launch skips the scan, shows the
        // spinner and finishes after five seconds.
        HomeAct again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.scan_frame).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.spinner_frame).getVisibility());
        Host.idle(Duration.ofSeconds(5));
        assertTrue(again.isFinishing());

        // The window counts from the last animated start, not from the last launch.
        Host.idle(Duration.ofSeconds(16));
        // 10 + 5 + 16 is 31 seconds since the first, animated launch but only 21 since the second,
        // so the scan showing again pins the window to the animated start.
        HomeAct third = launch();
        assertEquals(View.VISIBLE, third.findViewById(R.id.scan_frame).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.spinner_frame).getVisibility());
    }

    @Test
    public void bothButtonsOpenSettingsAndFinish() {
        Host.device(300, 1000);
        // Each button gets a fresh activity, because the first click finishes the one it was on.
        for (int button : new int[] { R.id.go_clean, R.id.button_exit }) {
            HomeAct act = launch();
            act.findViewById(button).performClick();
            Intent next = shadowOf(act).getNextStartedActivity();
            assertEquals(CleanSettingAct.class.getName(), next.getComponent().getClassName());
            assertTrue(act.isFinishing());
        }
    }

    @Test
    public void backFinishesOnlyWhileTheCleanerRuns() {
        Host.device(300, 1000);
        HomeAct act = launch();
        // While nothing is being cleaned, back is swallowed; the test then sets the cleaner's flag
        // by hand to mark a clean as running.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        HomeAct.getCleaner(act).running = true;
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void refreshLabelsTruncatesAbove1PercentAndKeepsTwoDecimalsBelow() {
        Host.device(300, 1000);
        HomeAct act = launch();
        // 0.456 is 45.6 percent and shows as 45, so the value is truncated rather than rounded;
        // 1,500,000 bytes is 1.5 in millions of bytes.
        HomeAct.setPercentFree(act, 0.456f);
        HomeAct.setFreeBytes(act, 1500000L);
        HomeAct.refreshLabels(act);
        assertEquals("45%", text(act, R.id.space_percent));
        assertEquals("已释放 1.5 MB", text(act, R.id.space_remove));
        // Half a percent is below 1 percent, so it keeps two decimals.
        HomeAct.setPercentFree(act, 0.005f);
        HomeAct.refreshLabels(act);
        assertEquals("0.50%", text(act, R.id.space_percent));
        HomeAct.setPercentFree(act, 0.01f);
        HomeAct.refreshLabels(act);
        assertEquals("0.50%", text(act, R.id.space_percent));
    }

    @Test
    public void onCleanResultTakesTheDropAndClampsAtZero() {
        // At launch 250 MB of 1000 is free. The new reading of 500 MB is a 250 MB drop in use,
        // which is 25 percent of the total and leaves 50 percent in use for the number layout.
        Host.device(250, 1000);
        HomeAct act = launch();
        Host.memory(500, 1000);
        act.onCleanResult(true);
        HomeAct.refreshLabels(act);
        assertEquals("25%", text(act, R.id.space_percent));
        assertEquals(250L << 20, HomeAct.getFreeBytes(act));
        assertEquals(50, HomeAct.getNumberLayout(act).percent);

        // Free memory is now below the earlier reading, so the difference would be negative; it is
        // clamped to zero bytes and shown as 0.00 percent.
        Host.memory(100, 1000);
        act.onCleanResult(true);
        HomeAct.refreshLabels(act);
        assertEquals("0.00%", text(act, R.id.space_percent));
        assertEquals(0L, HomeAct.getFreeBytes(act));
    }
}
