/*
 * After each install, reports the new total (1 after the first) and then lets stopInstall decide
 * whether the batch is finished. The count rises only while a status listener is set.
 */
package unnamed;

final class InstallDoneListener
        implements InstallListener {
    final ApkInstaller installer;

    InstallDoneListener(ApkInstaller owner) {
        installer = owner;
    }

    @Override
    public final void onInstallDone() {

        if (installer.listener != null) {

            installer.listener.onProgress(++installer.installCount);
        }
        installer.stopInstall();
    }
}
