/*
 * Runnable bound to a SwitchView that, when run, looks up the view's change listener and, if one
 * is set, reads the switch state.
 */
package unnamed;

import com.tv.clean.view.SwitchView;

public final class SwitchRunnable
        implements Runnable {
    final SwitchView view;

    public SwitchRunnable(SwitchView view) {
        this.view = view;
    }

    public final void run() {
        if (SwitchView.getChangeListener(this.view) != null) {
            SwitchView.getChangeListener(this.view);
            SwitchView.isSwitchOn(this.view);
        }
    }
}
