/*
 * Runnable bound to one ProgressNumberView that reads the view's listener through the view's
 * static getter when it runs.
 */
package unnamed;

import com.tv.clean.ProgressNumberView;

public final class ProgressListenerTask
        implements Runnable
{
    final ProgressNumberView view;

    public ProgressListenerTask(ProgressNumberView view)
    {
        this.view = view;
    }

    /**
     * Bound to one ProgressNumberView. Reads its listener only when one is set.
     */
    public final void run()
    {
        if (ProgressNumberView.getListener(this.view) != null)
            ProgressNumberView.getListener(this.view);
    }
}
