/*
 * Called when installing the pending packages is done; no result is passed.
 */
package unnamed;

public interface InstallListener {
    void onInstallDone();
}
