/*
 * Wraps the caller's DownloadListener in one that re-posts every progress and status callback to
 * the main looper, then runs a DownloadTask on ThreadPool's executor. Files go to a Download
 * folder under the app's private files directory and are named after the package. The same dir and
 * name are used again to build the path handed to ApkInstallUtil when status 2 arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Downloads an app's APK on ThreadPool and opens the installer once it is saved.
 */
public final class CleanHelper {
    private final Context context;
    /**
     * Bound to the main looper, so the caller's listener runs and the installer starts on the UI
     * thread, whatever thread the task reports from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CleanHelper(Context context) {
        this.context = context;
    }

    /**
     * listener, when not null, hears the download's progress and status on the main thread.
     * Status 2 opens the installer on the saved file.
     */
    public void download(AppItem item, final DownloadListener listener) {
        final DownloadTask task = new DownloadTask();
        task.url = item.url;
        task.dir = new File(context.getFilesDir(), "Download").getPath();
        // One file per package: downloading the same package again targets the same path.
        task.fileName = item.packageName + ".apk";
        task.listener = new DownloadListener() {
            @Override
            public void onProgress(final int total, final int current) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(total, current);
                        }
                    }
                });
            }

            @Override
            public void onStatus(final int status, final String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 2) {
                            // Runs before the caller hears status 2, so the installer has already
                            // been launched by the time the listener closes its UI.
                            ApkInstallUtil.install(context, task.dir + "/" + task.fileName);
                        }
                        if (listener != null) {
                            listener.onStatus(status, url);
                        }
                    }
                });
            }

            @Override
            public void onVerified(boolean checkOk) {
            }
        };
        ThreadPool.getExecutor().execute(task);
    }
}
