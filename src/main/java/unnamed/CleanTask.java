/*
 * Runs on a background thread. It builds a request URL from UpdateChecker.serverUrl and the
 * cleaner's package and channel, fetches it, and parses the reply into AppItems. The first item
 * that is neither the cleaner's own package nor installed is posted to the main looper, where
 * offer fills in the cleaner's dialog. The left button switches the dialog to its progress view
 * and downloads through cleaner.helper, and the right button closes it. cleaner.running is true
 * while the dialog is up, and it is cleared on cancel, on a saved download or on a failure.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Asks the update server for its list and offers, in the cleaner's dialog, the first app that is
 * neither this package nor installed.
 */
public final class CleanTask implements Runnable {
    final CleanerBase cleaner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CleanTask(CleanerBase cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public final void run() {
        // serverUrl must already be set through UpdateChecker.setServerUrl. The package and
        // channel go into the query string without encoding.
        StringDownloadTask task = new StringDownloadTask(UpdateChecker.serverUrl
                + "?package=" + cleaner.packageName + "&channel=" + cleaner.channel);
        task.setCallback(new JsonListCallback(new ResultCallback<List<AppItem>>() {
            @Override
            public void onResult(List<AppItem> items) {
                // A null list offers nothing.
                if (items == null) {
                    return;
                }
                for (final AppItem item : items) {
                    // For example, with items [own package, an installed app, a new app], the loop
                    // skips the first two and offers the third, and no later item is looked at.
                    if (!item.packageName.equals(cleaner.packageName)
                            && !item.isInstalled(cleaner.packageManager)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                offer(item);
                            }
                        });
                        // One offer per run: the loop stops after posting the first match.
                        return;
                    }
                }
            }

            @Override
            public void onError(int code) {
            }
        }));
        // Called directly rather than submitted to an executor, so the fetch runs on whatever
        // thread runs this task.
        task.run();
    }

    private void offer(final AppItem item) {
        // The dialog is created before its message and buttons are set, and it is shown only at
        // the end, after running is set.
        final Dialog dialog = cleaner.createDialog();
        cleaner.setMessage(item.name);
        cleaner.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the icon for the extra view, where updateProgress reports the download.
                cleaner.getIconView().setVisibility(View.GONE);
                cleaner.getExtraView().setVisibility(View.VISIBLE);
                cleaner.helper.download(item, new DownloadListener() {
                    @Override
                    public void onProgress(int total, int current) {
                        cleaner.updateProgress(total, current);
                    }

                    @Override
                    public void onStatus(int status, String url) {
                        // 2 is saved, below 0 a failure; either ends the offer.
                        if (status == 2 || status < 0) {
                            cleaner.running = false;
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onVerified(boolean checkOk) {
                    }
                });
            }
        });
        cleaner.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleaner.running = false;
                dialog.dismiss();
            }
        });
        // Set just before show; the cancel button and the end of the download both clear it.
        cleaner.running = true;
        dialog.show();
    }
}
