/*
 * Works in two halves that can arrive in either order. check() fetches and parses the server list
 * on ThreadPool and posts the result to the main looper, while check(Context) records the screen
 * to show the offer on. Both end in offer, which does nothing until it has both a context and a
 * list, so whichever half comes second shows the dialog. The dialog offers the item for this app's
 * own package when isInstalled reports false for it, and its confirm button downloads that item
 * through CleanHelper. The dialog is kept in a public static field.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.tv.clean.R;

import java.util.List;

/**
 * Asks the update server for its list and, when it has a newer version of this package than the
 * one installed, offers it on the screen given to check(Context).
 */
public final class UpdateChecker {
    public static Dialog dialog;
    static String serverUrl;
    private static List<AppItem> items;
    private static Context context;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void check() {
        // The list is cleared first, so a check(Context) that arrives before the new answer offers
        // nothing instead of reusing the previous list.
        items = null;
        StringDownloadTask task = new StringDownloadTask(serverUrl);
        task.setCallback(new JsonListCallback(new ResultCallback<List<AppItem>>() {
            @Override
            public void onResult(final List<AppItem> result) {
                // Posted so that items is written and offer runs on the main thread, where the
                // dialog is built.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        items = result;
                        offer();
                    }
                });
            }

            @Override
            public void onError(int code) {
            }
        }));
        ThreadPool.getExecutor().execute(task);
    }

    public static void check(Context ctx) {
        // Kept statically until the next call replaces it. offer uses it both to build the dialog
        // and to read the package name and package manager.
        context = ctx;
        offer();
    }

    private static void offer() {
        if (context == null || items == null) {
            return;
        }
        for (final AppItem item : items) {
            // Only this app's own package is offered, and only when isInstalled reports false for
            // it.
            if (item.packageName.equals(context.getPackageName())
                    && !item.isInstalled(context.getPackageManager())) {
                // The download keeps the application context rather than the screen, so it does
                // not depend on the activity that showed the dialog.
                final Context appContext = context.getApplicationContext();
                dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.shafa_update_title_content_string)
                        .setMessage(R.string.shafa_update_download_content_string)
                        .setPositiveButton(R.string.shafa_update_confirm_button_content_string,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        // With a null listener no progress is shown, but
                                        // CleanHelper still opens the installer once the file is
                                        // saved.
                                        new CleanHelper(appContext).download(item, null);
                                    }
                                })
                        .setNegativeButton(R.string.shafa_update_cancel_button_content_string, null)
                        .show();
                // At most one dialog per call of offer.
                return;
            }
        }
    }
}
