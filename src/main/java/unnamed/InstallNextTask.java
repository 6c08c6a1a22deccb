/*
 * Each run takes at most one path from the owner's queue, counts it as active, and runs the
 * version check on ThreadPool, so the archive is parsed off the thread that posted the task.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Takes the next pending APK and checks in the background whether its package is already
 * installed at its version; ApkCheckCallback acts on the answer.
 */
final class InstallNextTask implements Runnable {
    final PendingInstalls installer;

    InstallNextTask(PendingInstalls owner) {
        installer = owner;
    }

    @Override
    public final void run() {
        // poll returns null on an empty queue, which ends the run with nothing counted.
        final String path = installer.pendingPaths.poll();
        if (path == null) {
            return;
        }
        // activeCount rises for each path taken, before the background check starts.
        installer.activeCount++;
        BackgroundTask<Boolean> check = new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                PackageManager pm = installer.context.getPackageManager();
                PackageInfo apk = pm.getPackageArchiveInfo(path, 0);
                try {
                    // True only when the installed versionCode is at least the archive's.
                    // Installed 12 against an APK at 10 gives true, and installed 9 gives false. A
                    // package that is not installed throws NameNotFoundException and gives false,
                    // and so does an archive that yields no info.
                    return apk != null && pm.getPackageInfo(apk.packageName, 0).versionCode >= apk.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
        // The callback gets this task and the same path, so it can act on the file that was
        // checked.
        check.callback = new ApkCheckCallback(this, path);
        ThreadPool.getExecutor().execute(check);
    }
}
