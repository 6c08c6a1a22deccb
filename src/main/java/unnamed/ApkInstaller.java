/*
 * Coordinates downloading and installing a batch of APKs. The constructor prepares a Download
 * folder under the internal files directory. It also creates a DownloadQueue, whose
 * FileAddedListener hands each finished file to PendingInstalls, and a PendingInstalls, whose
 * InstallDoneListener counts each install and calls stopInstall. stopInstall ends the run only
 * when no download is in progress and the installer is idle. It then reports onFinished and
 * schedules IdleStopTask ten seconds later.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public final class ApkInstaller {
    public Context context;
    public PendingInstalls installer;
    /**
     * Number of completed installs, raised by InstallDoneListener and reported through
     * listener.onProgress.
     */
    public int installCount;
    /**
     * True when no batch is running; stopInstall does nothing while it is true.
     */
    public boolean idle;
    public DownloadQueue queue;
    public StatusListener listener;

    private String downloadDir = null;
    private Handler handler = null;
    private Runnable stopTask = new IdleStopTask(this);
    private FileListener fileListener = new FileAddedListener(this);
    private InstallListener installListener = new InstallDoneListener(this);


    public ApkInstaller(Context ctx) {
        idle = true;
        context = ctx;

        handler = new Handler();

        String cacheDir = null;

        // APKs wait in the internal files even when the external storage is mounted and writable:
        // there other apps could replace them before the install
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File extDir = Environment.getExternalStorageDirectory();
            if (extDir.canRead() && extDir.canWrite()) {

                cacheDir = ctx.getFilesDir() + File.separator + "Download";

                new File(cacheDir).mkdirs();
            }
        }

        // Reached when storage is unmounted or not both readable and writable; the path is the
        // same internal folder.
        if (cacheDir == null) {

            cacheDir = ctx.getFilesDir() + File.separator + "Download";
        }
        File dirFile = new File(cacheDir);
        dirFile.mkdir();

        downloadDir = cacheDir;

        queue = new DownloadQueue(cacheDir);
        queue.listener = fileListener;

        installer = new PendingInstalls(ctx, installListener);
    }

    public final void stopInstall() {
        if ((!idle) && (listener != null)) {

            boolean queueBusy = queue.downloadingCount > 0;

            PendingInstalls inst = installer;
            // Counts as busy only if paths are waiting and a check is active; waiting paths with
            // activeCount 0 count as idle.
            boolean instBusy = (!inst.pendingPaths.isEmpty()) && (inst.activeCount > 0);

            if ((!queueBusy) && (!instBusy)) {
                PendingInstalls installer = this.installer;
                Log.d("Installer", " stop install ");
                installer.running = false;
                installer.handler.removeCallbacks(installer.installTask);
                idle = true;
                listener.onFinished();
                // Removing first keeps at most one stopTask pending.
                handler.removeCallbacks(stopTask);
                handler.postDelayed(stopTask, 10000L);
            }
        }
    }
}
