/*
 * A Runnable that ApkInstaller posts ten seconds after a batch stops; its run does nothing.
 */
package unnamed;

final class IdleStopTask
        implements Runnable {
    final ApkInstaller installer;

    IdleStopTask(ApkInstaller owner) {
        installer = owner;
    }

    @Override
    public final void run() {
    }
}
