/*
 * Abstract holder of what CleanTask needs: the package and channel sent to the server, a
 * PackageManager for install checks, a CleanHelper for downloads, and abstract accessors for the
 * parts of the dialog. getDialog delegates to createDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * The clean offer's state and its dialog. running is true while an offer is live.
 */
public abstract class CleanerBase {
    public Context context;
    public String packageName;
    public String channel;
    public CleanHelper helper;
    public PackageManager packageManager;
    public boolean running;

    public abstract Dialog createDialog();

    public abstract void setMessage(String text);

    public abstract View getLeftButton();

    public abstract View getTitleView();

    public abstract View getRightButton();

    public abstract View getIconView();

    public abstract View getExtraView();

    public abstract void updateProgress(int total, int used);

    public final Dialog getDialog() {
        return createDialog();
    }
}
