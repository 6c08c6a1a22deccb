/*
 * Checks the library's public classes under Robolectric, each against a local UpdateServer or
 * shadowed Android services, by asserting on the callbacks, files and records they produce. The
 * download, answer and install helpers run a task on the test thread and then collect what its
 * listener heard. Each network test starts its own server on a free port and stops it in a finally
 * block. Results that are posted to the main thread only arrive once idle() runs the main looper,
 * so those tests call idle() before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.shafa.widgets.SFGridView;
import com.sun.net.httpserver.HttpServer;
import com.tv.clean.ProgressNumberView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import server.UpdateServer;

/** The library parts other code may call. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Robolectric's application; its files folder, package manager and started activities are all
     * shadowed, so the tests read and change them directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs main-looper tasks that fall due within ms of shadowed time; idle(0) runs only the tasks
     * already due, which is how results posted to the main thread get delivered.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Records what a DownloadTask reports. */
    private static final class Recorder implements DownloadListener {
        final List<Integer> statuses = new ArrayList<>();
        int total;
        int current;

        public void onProgress(int total, int current) {
            this.total = total;
            this.current = current;
        }

        public void onStatus(int status, String url) {
            statuses.add(status);
        }

        public void onVerified(boolean checkOk) {
        }
    }

    /**
     * run() is called directly on the test thread, so the task has finished before the recorder is
     * returned and read; the cast holds because listener was set to a Recorder just above.
     */
    private static Recorder download(String url, File dir, String fileName, String md5) {
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.dir = dir.getPath();
        task.fileName = fileName;
        task.md5 = md5;
        task.listener = new Recorder();
        task.run();
        return (Recorder) task.listener;
    }

    @Test
    public void downloadTaskReportsEachOutcome() throws Exception {
        // Port 0 lets the system pick a free port; every URL below reads it back from
        // getAddress().
        HttpServer server = UpdateServer.start(0);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/com.example.game.apk";
            File dir = new File(app.getFilesDir(), "download");
            dir.mkdirs();
            // No StatFs stats are registered for dir yet, and the test expects this first download
            // to report only -2.
            assertEquals(Arrays.asList(-2), download(url, dir, "game.apk", null).statuses);

            // Registers 1 << 20 = 1048576 blocks as total, free and available for dir, far more
            // room than the 524288-byte APK needs.
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
            Recorder saved = download(url, dir, "game.apk", null);
            // Start (1) then done (2); 524288 is the com.example.game size in UpdateServer's
            // CATALOGUE, so both progress values and the saved length equal the full body.
            assertEquals(Arrays.asList(1, 2), saved.statuses);
            assertEquals(524288, saved.total);
            assertEquals(524288, saved.current);
            assertEquals(524288, new File(dir, "game.apk").length());

            // game.apk already exists from the run above, and a repeat is expected to give -1
            // alone.
            assertEquals(Arrays.asList(-1), download(url, dir, "game.apk", null).statuses);
            // With ?size=0 the server sends an empty body with length -1 in its headers, and this
            // is expected to give -3.
            assertEquals(Arrays.asList(-3), download(url + "?size=0", dir, "empty.apk", null).statuses);
            // A name that leaves dir through ".." is expected to give -4 alone, before any start
            // status.
            assertEquals(Arrays.asList(-4), download(url, dir, "../outside.apk", null).statuses);
            // An md5 that does not match the body gives start then -5, and the half-written file
            // must be gone.
            assertEquals(Arrays.asList(1, -5), download(url, dir, "bad.apk", "00000000000000000000000000000000").statuses);
            assertFalse(new File(dir, "bad.apk").exists());
            // This 21-byte body's md5 begins with two zeros; given in full, it passes.
            assertEquals(Arrays.asList(1, 2),
                    download(url + "?size=21", dir, "zero.apk", "00dcfc812fb8be1df0a0b5c7ff7a2383").statuses);
            assertEquals(21, new File(dir, "zero.apk").length());
            // With no file name, the URL's last segment names the file in the folder.
            assertEquals(Arrays.asList(1, 2), download(url, dir, null, null).statuses);
            assertEquals(524288, new File(dir, "com.example.game.apk").length());
            // A body that breaks off short of its announced length is a failure, and no file stays.
            server.createContext("/broken", ex -> {
                ex.sendResponseHeaders(200, 100);
                ex.getResponseBody().write(new byte[10]);
                ex.close();
            });
            String broken = "http://127.0.0.1:" + server.getAddress().getPort() + "/broken/game.apk";
            assertEquals(Arrays.asList(1, -3), download(broken, dir, "broken.apk", null).statuses);
            assertFalse(new File(dir, "broken.apk").exists());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /** Runs an HttpTask and returns what its callback heard: the result, or the error code. */
    private static <T> Object answer(HttpTask<T> task) {
        // The one-slot array lets the anonymous callback store its value; since run() is
        // synchronous the slot is filled on return, and it stays null if neither callback fires.
        final Object[] answer = new Object[1];
        task.setCallback(new ResultCallback<T>() {
            public void onResult(T result) {
                answer[0] = result;
            }

            public void onError(int code) {
                answer[0] = code;
            }
        });
        task.run();
        return answer[0];
    }

    @Test
    public void httpTasksAnswerWithTheWholeResultOrAnError() throws Exception {
        HttpServer server = UpdateServer.start(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // 1023 ASCII bytes, then characters of three bytes each across the 1024-byte reads.
        StringBuilder text = new StringBuilder();
        // 1023 'a' bytes plus 4 characters of 3 bytes each make a 1035-byte body, so the first
        // 1024-byte read ends after the first byte of the first Chinese character; the whole
        // string must still come back intact.
        for (int i = 0; i < 1023; i++) {
            text.append('a');
        }
        text.append("电视清理");
        final byte[] body = text.toString().getBytes(StandardCharsets.UTF_8);
        server.createContext("/text", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        try {
            assertEquals(text.toString(), answer(new StringDownloadTask(base + "/text")));
            // none.apk is not in the catalogue, so the server answers 404, and that code is
            // expected as the error.
            assertEquals(404, answer(new StringDownloadTask(base + "/files/none.apk")));
            // The missing folder is never created, so saving the file is expected to fail with -1.
            String missing = new File(app.getFilesDir(), "missing/game.apk").getPath();
            assertEquals(-1, answer(new FileDownloadTask(base + "/files/com.example.game.apk", missing)));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the connection fails and -1 is expected.
        assertEquals(-1, answer(new StringDownloadTask(base + "/text")));
    }

    @Test
    public void appItemParseListSkipsBrokenEntriesAndIsInstalledComparesVersions() throws Exception {
        // The second entry has no package, version_code or url, and parseList is expected to drop
        // it and keep the first.
        List<AppItem> items = AppItem.parseList(new JSONArray("[{\"id\":\"1\",\"name\":\"播放器\",\"package\":"
                + "\"com.example.player\",\"version_code\":5,\"url\":\"http://updates.example/p.apk\"},"
                + "{\"id\":\"2\",\"name\":\"坏条目\"}]"));
        assertEquals(1, items.size());
        AppItem player = items.get(0);
        assertEquals("com.example.player", player.packageName);
        // An empty array is expected to give null, not an empty list.
        assertNull(AppItem.parseList(new JSONArray()));

        // Not installed at all, then installed at version 4, which is below the entry's 5: both
        // count as not installed; an equal version 5 counts as installed.
        assertFalse(player.isInstalled(app.getPackageManager()));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.player";
        info.versionCode = 4;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertFalse(player.isInstalled(app.getPackageManager()));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.player").versionCode = 5;
        assertTrue(player.isInstalled(app.getPackageManager()));
    }

    /** Runs the install task and waits, in real time, for its check in the background. */
    private static void install(PendingInstalls pending) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s of real time, running the main looper each
        // round so the background check's posted result lands; the loop stops once activeCount
        // drops to 0.
        pending.installTask.run();
        for (int i = 0; i < 500 && pending.activeCount > 0; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    @Test
    public void apkInstallerSkipsAnInstalledApkAndHandsANewerOneToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApkInstaller installer = new ApkInstaller(app);
        // Even with the external storage mounted, the APKs wait in the app's own files.
        File folder = new File(app.getFilesDir(), "Download");
        // Constructing the installer is expected to create this folder.
        assertTrue(folder.isDirectory());
        // The APK that aapt packed for this app: package com.tv.clean, version 1.
        File apk = new File(folder, "clean.apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        final List<Integer> progress = new ArrayList<>();
        installer.listener = new StatusListener() {
            public void onFinished() {
            }

            public void onProgress(int installCount) {
                progress.add(installCount);
            }
        };

        // Calls the queue's file-added listener directly, as if a download had just finished.
        installer.queue.listener.onFileAdded(apk);
        install(installer.installer);
        // com.tv.clean is this app's own package and is already installed, so this pass is
        // expected to record no package and start no install activity.
        assertTrue(installer.installer.packageNames.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the installed version set to 0, the APK's version 1 is newer, so this pass must
        // hand the APK's path to an install activity.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.tv.clean").versionCode = 0;
        installer.queue.listener.onFileAdded(apk);
        install(installer.installer);
        assertEquals(Arrays.asList("com.tv.clean"), installer.installer.packageNames);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(apk.getPath(), install.getData().getPath());
        // One progress report per file handled, counting up across both passes, the skipped one
        // included.
        assertEquals(Arrays.asList(1, 2), progress);
    }

    @Test
    public void stopInstallFinishesOnlyWhenNothingIsDownloadingOrInstalling() {
        ApkInstaller installer = new ApkInstaller(app);
        final boolean[] finished = new boolean[1];
        installer.listener = new StatusListener() {
            public void onFinished() {
                finished[0] = true;
            }

            public void onProgress(int installCount) {
            }
        };
        // Marks the installer busy; stopInstall must hold back onFinished while a download runs,
        // and again while an install is active with a path pending.
        installer.idle = false;
        installer.queue.downloadingCount = 1;
        installer.stopInstall();
        assertFalse(finished[0]);
        installer.queue.downloadingCount = 0;
        installer.installer.pendingPaths.add("a.apk");
        installer.installer.activeCount = 1;
        installer.stopInstall();
        assertFalse(finished[0]);
        installer.installer.activeCount = 0;
        installer.stopInstall();
        // Only with no download and no active install does it finish and go back to idle.
        assertTrue(finished[0]);
        assertTrue(installer.idle);
    }

    @Test
    public void usageDatabaseKeepsRecordsAndOneLocalRecordPerDate() {
        UsageDatabase db = new UsageDatabase(app);
        final List<Integer> saved = new ArrayList<>();
        db.listener = new RecordListener() {
            public void onRecordSaved(int id) {
                saved.add(id);
            }
        };
        for (int i = 1; i <= 2; i++) {
            UseRecord record = new UseRecord();
            record.action = i;
            record.actionTime = 1000L * i;
            record.during = 50L * i;
            record.label = "游戏" + i;
            record.packageName = "com.example.game" + i;
            record.system = i == 1;
            record.versionCode = 3 * i;
            record.versionName = "1." + i;
            assertTrue(db.saveUseRecord(record));
        }
        // Each save is expected to return true and report the new row's id, counting from 1.
        assertEquals(Arrays.asList(1, 2), saved);
        // Every field must round-trip, including the system flag stored for record 1 and cleared
        // for record 2.
        UseRecord first = db.getUseRecords().get(0);
        assertEquals(1L, first.id);
        assertEquals(1, first.action);
        assertEquals(1000L, first.actionTime);
        assertEquals(50L, first.during);
        assertEquals("游戏1", first.label);
        assertEquals("com.example.game1", first.packageName);
        assertTrue(first.system);
        assertEquals(3, first.versionCode);
        assertEquals("1.1", first.versionName);
        assertFalse(db.getUseRecords().get(1).system);

        // With 0 nothing is deleted and false comes back; with 1, record 1 goes and record 2
        // stays.
        assertFalse(db.deleteBefore(0));
        assertTrue(db.deleteBefore(1));
        assertEquals(1, db.getUseRecords().size());
        assertEquals(2L, db.getUseRecords().get(0).id);

        // Calendar.MARCH is month 2 counting from 0, and it must match the "03" in the saved date
        // string; the second save of the same date returns false, so each date is kept once.
        Calendar day = new GregorianCalendar(2026, Calendar.MARCH, 1);
        assertFalse(db.hasRecordOn(day));
        assertTrue(db.saveLocalRecord("2026-03-01"));
        assertFalse(db.saveLocalRecord("2026-03-01"));
        assertTrue(db.hasRecordOn(day));
        assertFalse(db.hasRecordOn(new GregorianCalendar(2026, Calendar.MARCH, 2)));
    }

    @Test
    public void progressNumberViewCountsItsTextToThePercent() {
        ProgressNumberView view = new ProgressNumberView(app, null);
        // The view's third child is expected to be its percent text.
        TextView text = (TextView) view.getChildAt(2);
        ProgressCallback callback = new ProgressCallback() {
        };
        // Without animation the text jumps straight to the percent.
        view.setPercent(70, false, callback);
        assertEquals("70%", text.getText().toString());
        view.setPercent(40, true, callback);
        // The host's runner of the ring's spin moves the looper's clock past 250 ms, so only the
        // clock goes forward here.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        view.computeScroll();
        // 250 ms into the animation the count is still below 40, so it climbs toward 40 rather
        // than falling from the 70 shown before.
        assertTrue(Integer.parseInt(text.getText().toString().replace("%", "")) < 40);
        // 550 ms in total have passed now, and the count is expected to have reached 40.
        idle(300);
        view.computeScroll();
        assertEquals("40%", text.getText().toString());
    }

    @Test
    public void aFlingMovesTheGridsScrollOffset() {
        SFGridView grid = new SFGridView(app);
        GridFlingListener listener = new GridFlingListener(grid);
        // A scroll with distanceY 40 moves the offset to 40.
        listener.onScroll(null, null, 0, 40);
        assertEquals(40, SFGridView.getScrollOffset(grid));
        // Null events are passed in; a fling at velocityY -2000, once the grid's Scroller has run
        // for 200 ms, must push the offset past 40.
        listener.onFling(null, null, 0, -2000);
        idle(200);
        grid.computeScroll();
        assertTrue(SFGridView.getScrollOffset(grid) > 40);
    }

    @Test
    public void desCryptoDecryptsWithTheMatchingKeyOnly() throws Exception {
        // Builds the ciphertext with the JDK's own DES/CBC/PKCS5 cipher, so DesCrypto is checked
        // against an independent encryption with the same key and IV.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("tvclean1".getBytes())),
                new IvParameterSpec("12345678".getBytes()));
        String secret = Base64.encodeToString(cipher.doFinal("电视清理".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        assertEquals("电视清理", DesCrypto.decrypt("tvclean1", secret));
        // With the wrong key, decrypt is expected to return an empty string rather than throw.
        assertEquals("", DesCrypto.decrypt("another1", secret));
    }

    @Test
    public void backgroundTaskDeliversItsResultOnTheMainThread() throws Exception {
        // Slot 0 holds the result and slot 1 the thread that delivered it.
        final Object[] delivered = new Object[2];
        BackgroundTask<String> task = new BackgroundTask<String>() {
            @Override
            public String doInBackground() {
                return Thread.currentThread().getName();
            }
        };
        task.callback = new ResultListener<String>() {
            public void onResult(String result) {
                delivered[0] = result;
                delivered[1] = Thread.currentThread();
            }
        };
        Thread worker = new Thread(task, "worker");
        worker.start();
        worker.join();
        // The worker has ended, yet the result has not arrived, because it waits on the main
        // looper.
        assertNull(delivered[0]);
        idle(0);
        assertEquals("worker", delivered[0]);
        // doInBackground ran on the worker, which named the result, while onResult ran on the main
        // thread.
        assertSame(Looper.getMainLooper().getThread(), delivered[1]);
    }
}
