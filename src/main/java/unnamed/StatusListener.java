/*
 * Reports install progress as a running count, followed by a final finished signal.
 */
package unnamed;

public interface StatusListener {
    void onFinished();

    void onProgress(int installCount);
}
