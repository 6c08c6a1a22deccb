/*
 * Exercises the requests HomeAct makes to its server at start, against the local server
 * replacement that Host.startServer routes the JVM's HTTP proxy to. Three outcomes are checked:
 * the self-update check, the offer of a listed app that is not installed, and the stored DNS
 * answer. What happens depends on which packages the package manager reports, and at what version,
 * as set by installed before launch. The app's network work runs on real threads, so the tests
 * poll in real time with await while idling the main looper, where those threads post their
 * results. Each test gets a fresh server and device, and the server is stopped afterwards.
 */
package com.tv.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CleanDialog;
import unnamed.UpdateChecker;

/** What HomeAct asks of its server at start, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder under the app's files directory where the downloaded apks are expected to land.
     */
    private final File downloads = new File(app.getFilesDir(), "Download");
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        Host.device(300, 1000);
    }

    @After
    public void tearDown() {
        Host.stopServer(server);
    }

    private void installed(String packageName, int versionCode) {
        // Reuses the package's mutable record if one exists, so a second call only changes the
        // version. Otherwise it installs a bare record and then reads it back from the shadow, so
        // the version is set on the record the package manager answers with.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName);
        if (info == null) {
            info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
            info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName);
        }
        info.versionCode = versionCode;
    }

    /** Waits, in real time, for the app's network threads while the main looper runs what they post. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final assertion fails the
        // test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the three start-up requests to be answered. */
    private void settle() throws InterruptedException {
        // The saved DNS answer marks one request as done; the extra 300 ms and the idle give the
        // other two requests time to be answered and posted.
        await(() -> app.getSharedPreferences("dns_info", 0).contains("dns"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeAct launch() {
        return Robolectric.buildActivity(HomeAct.class).setup().get();
    }

    private Intent installer() throws InterruptedException {
        // The intent is only peeked until it exists, so the poll does not consume it; then it is
        // taken.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        return intent;
    }

    @Test
    public void aNewerVersionIsOfferedAndConfirmDownloadsItForTheInstaller() throws Exception {
        // Only the two other apps are set up here, and an update of this app is offered.
        installed("com.example.player", 5);
        installed("com.example.game", 3);
        HomeAct act = launch();
        await(() -> UpdateChecker.dialog != null);
        AlertDialog dialog = (AlertDialog) UpdateChecker.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        // The dialog keeps the home screen open: fifteen seconds pass and it has not finished.
        Host.idle(Duration.ofSeconds(15));
        assertFalse(act.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(installer().getData().getPath());
        assertEquals(new File(downloads, "com.tv.clean.apk"), apk);
        // The saved file is 1,048,576 bytes, one MiB, as served.
        assertEquals(1048576, apk.length());
    }

    @Test
    public void cancellingTheUpdateLetsTheHomeScreenFinish() throws Exception {
        installed("com.example.player", 5);
        installed("com.example.game", 3);
        HomeAct act = launch();
        await(() -> UpdateChecker.dialog != null);
        ((AlertDialog) UpdateChecker.dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A zero-length idle runs whatever the click posted to the main looper.
        Host.idle(Duration.ZERO);
        assertFalse(UpdateChecker.dialog.isShowing());
        // Once the dialog is gone, the home screen's own timer finishes it.
        Host.idle(Duration.ofSeconds(12));
        assertTrue(act.isFinishing());
    }

    @Test
    public void anInstalledVersionAsNewAsTheListedOneIsNotOffered() throws Exception {
        // Version 2 is as new as the listed version, so no update dialog appears.
        installed("com.tv.clean", 2);
        launch();
        settle();
        assertNull(UpdateChecker.dialog);
    }

    @Test
    public void theFirstAppNotInstalledIsOfferedAndDownloadedWithProgress() throws Exception {
        // With this app up to date, the first listed app that is not installed, the player, is
        // offered through the cleaner dialog.
        installed("com.tv.clean", 2);
        HomeAct act = launch();
        CleanDialog cleaner = HomeAct.getCleaner(act);
        // The offer counts as shown once the cleaner's running flag is set.
        await(() -> cleaner.running);
        View overlay = HomeAct.getOverlay(act);
        assertTrue(HomeAct.getDialog(act).isShowing());
        assertEquals("示例播放器", ((TextView) overlay.findViewById(R.id.plugin_app_name)).getText().toString());

        // The left button starts the download, hiding the icon and showing the progress views.
        cleaner.getLeftButton().performClick();
        assertEquals(View.GONE, cleaner.getIconView().getVisibility());
        assertEquals(View.VISIBLE, cleaner.getExtraView().getVisibility());
        Intent intent = installer();
        assertEquals(new File(downloads, "com.example.player.apk").getPath(), intent.getData().getPath());
        assertFalse(HomeAct.getDialog(act).isShowing());
        assertFalse(cleaner.running);
        // By the time the installer opens, the dialog is closed, the flag is cleared, and the
        // progress reads 1.00 of 1.00 MB, that is 1,048,576 bytes counted in MiB.
        assertEquals("1.00", ((TextView) overlay.findViewById(R.id.plugin_progress_current)).getText().toString());
        assertEquals("/1.00MB", ((TextView) overlay.findViewById(R.id.plugin_progress_total)).getText().toString());
    }

    @Test
    public void cancellingTheOfferClosesIt() throws Exception {
        installed("com.tv.clean", 2);
        HomeAct act = launch();
        CleanDialog cleaner = HomeAct.getCleaner(act);
        await(() -> cleaner.running);
        // The right button declines the offer.
        cleaner.getRightButton().performClick();
        assertFalse(HomeAct.getDialog(act).isShowing());
        assertFalse(cleaner.running);
    }

    @Test
    public void aFailedDownloadEndsTheOfferWithoutTheInstaller() throws Exception {
        installed("com.tv.clean", 2);
        // A file of that name already stands in the folder: DownloadTask reports -1.
        downloads.mkdirs();
        new File(downloads, "com.example.player.apk").createNewFile();
        HomeAct act = launch();
        CleanDialog cleaner = HomeAct.getCleaner(act);
        await(() -> cleaner.running);
        cleaner.getLeftButton().performClick();
        // Waits for the failure to clear the flag, after which no installer intent may have been
        // started.
        await(() -> !cleaner.running);
        assertFalse(HomeAct.getDialog(act).isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withEveryListedAppInstalledNothingIsOffered() throws Exception {
        installed("com.tv.clean", 2);
        installed("com.example.player", 5);
        installed("com.example.game", 3);
        HomeAct act = launch();
        settle();
        // With no offer the dialog field stays null, not merely hidden.
        assertNull(HomeAct.getDialog(act));
        assertFalse(HomeAct.getCleaner(act).running);
    }

    @Test
    public void theDnsInfoOfThisPackageAndChannelIsKept() throws Exception {
        launch();
        settle();
        String dns = app.getSharedPreferences("dns_info", 0).getString("dns", null);
        // The stored string is the JSON the server answered with; it names this package and its
        // channel and maps the update host to the loopback address.
        assertTrue(dns, dns.contains("\"package\":\"com.tv.clean\",\"channel\":\"shafa\""));
        assertTrue(dns, dns.contains("\"updates.example\":\"127.0.0.1\""));
    }

    @Test
    public void withTheServerUnreachableTheHomeScreenRunsAsUsual() throws Exception {
        // Stopping the server before launch makes every start-up request fail.
        server.stop(0);
        HomeAct act = launch();
        // One real second lets the failing threads end before the clock moves twelve seconds; the
        // home screen then finishes as usual, with no dialog shown and nothing stored.
        Thread.sleep(1000);
        Host.idle(Duration.ofSeconds(12));
        assertTrue(act.isFinishing());
        assertNull(UpdateChecker.dialog);
        assertFalse(HomeAct.getDialog(act).isShowing());
        assertFalse(app.getSharedPreferences("dns_info", 0).contains("dns"));
    }
}
