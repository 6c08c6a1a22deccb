/*
 * Reports, as a single boolean, whether a clean succeeded.
 */
package unnamed;

public interface OnPercentListener {
    void onCleanResult(boolean success);
}
