package unnamed;

import com.tv.clean.ProgressNumberView;

public final class ProgressNumberHideTask
        implements Runnable {
    final ProgressNumberView view;

    public ProgressNumberHideTask(ProgressNumberView paramProgressNumberView) {
        this.view = paramProgressNumberView;
    }

    /**
     * Bound to one ProgressNumberView. Reads its callback only when one is set.
     */
    public final void run() {
        if (ProgressNumberView.getCallback(this.view) != null)
            ProgressNumberView.getCallback(this.view);
    }
}
