package unnamed;

import com.tv.clean.ProgressNumberView;

public final class ProgressNumberShowTask
        implements Runnable
{
    final ProgressNumberView view;

    public ProgressNumberShowTask(ProgressNumberView paramProgressNumberView)
    {
        this.view = paramProgressNumberView;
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
