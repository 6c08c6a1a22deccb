/*
 * Runnable bound to one ProgressNumberView that reads the view's callback through the view's
 * static getter when it runs.
 */
package unnamed;

import com.tv.clean.ProgressNumberView;

public final class ProgressCallbackTask
        implements Runnable {
    final ProgressNumberView view;

    public ProgressCallbackTask(ProgressNumberView view) {
        this.view = view;
    }

    /**
     * Bound to one ProgressNumberView. Reads its callback only when one is set.
     */
    public final void run() {
        if (ProgressNumberView.getCallback(this.view) != null)
            ProgressNumberView.getCallback(this.view);
    }
}
