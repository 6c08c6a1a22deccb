/*
 * Handles the Boolean result of a check on one downloaded APK for the install queue. A true result
 * skips the file. Otherwise a readable archive has its package name recorded and the system
 * installer launched, while an unreadable one is skipped as well. Skipping posts installTask so
 * the queue moves on. Every call then reports completion and lowers activeCount.
 */
package unnamed;

import android.content.pm.PackageInfo;

final class ApkCheckCallback
        implements ResultListener {
    final InstallNextTask owner;
    private final String apkPath;

    ApkCheckCallback(InstallNextTask owner, String path) {
        this.owner = owner;
        apkPath = path;
    }

    @Override
    public final void onResult(Object res) {
        Boolean isOK = (Boolean) res;
        // Parsed before branching; it is null when the file is not a readable APK.
        PackageInfo apkInfo = owner.installer.context.getPackageManager().getPackageArchiveInfo(apkPath, 0);

        if ((isOK != null) && (isOK.booleanValue())) {

            owner.installer.handler.post(owner.installer.installTask);
        } else if (apkInfo != null) {

            owner.installer.packageNames.add(apkInfo.packageName);

            ApkInstallUtil.install(owner.installer.context, apkPath);
        } else {

            owner.installer.handler.post(owner.installer.installTask);
        }

        if (owner.installer.installListener != null) {
            InstallListener listener = owner.installer.installListener;
            String string;
            if (apkInfo != null) {
                string = apkInfo.packageName;
            } else {
                string = null;
            }
            listener.onInstallDone();
        }
        // The listener has already run while activeCount still counted this check.
        owner.installer.activeCount--;
    }
}
