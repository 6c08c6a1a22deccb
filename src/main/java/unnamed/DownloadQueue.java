/*
 * Holds a fixed target directory, plus a public listener and a public counter that other code
 * updates.
 */
package unnamed;

/**
 * Downloads into dir. listener hears of each file added; downloadingCount counts the downloads
 * still running.
 */
public final class DownloadQueue {
    public FileListener listener;
    public int downloadingCount;
    final String dir;

    public DownloadQueue(String dir) {
        this.dir = dir;
    }
}
