/*
 * Passes the path of each file the download queue reports into the pending-installs queue, where
 * it waits until PendingInstalls reaches it.
 */
package unnamed;

import java.io.File;

final class FileAddedListener
        implements FileListener {
    final ApkInstaller installer;

    FileAddedListener(ApkInstaller owner) {
        installer = owner;
    }

    @Override
    public final void onFileAdded(File file) {

        PendingInstalls inst = installer.installer;
        String apkPath = file.getPath();

        inst.pendingPaths.offer(apkPath);
    }
}
