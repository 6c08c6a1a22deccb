/*
 * Builds and drives the progress dialog the home activity shows while cleaning. The Dialog and its
 * inflated overlay are stored on the HomeAct, so they are built once and reused. createDialog must
 * run before the view getters or updateProgress, which rely on fields it fills. updateProgress
 * writes the used and total figures, moves the progress bar and closes the dialog when used
 * reaches total.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tv.clean.HomeAct;
import com.tv.clean.R;
import com.tv.plugin.SFProgessBar;

public final class CleanDialog extends CleanerBase
{
    private SFProgessBar progressBar;

    private TextView messageText = null;

    private View leftButton;

    private View rightButton;

    private View iconView;

    private View extraView;

    private TextView titleView;

    private TextView usedText;

    private TextView totalText;

    final HomeAct activity;

    public CleanDialog(HomeAct activity)
    {
        this.activity = activity;
    }

    @Override
    public Dialog createDialog()
    {
        // Only the first call per activity builds the dialog; later calls return the stored
        // instance without setting content or adapting the views again.
        if (HomeAct.getDialog(this.activity) == null)
        {
            HomeAct.setDialog(activity, new Dialog(this.activity,
                 R.style.dialog));
            // View fields are looked up only when this call inflates the overlay; if the activity
            // already holds one, this instance's fields are not filled.
            if (HomeAct.getOverlay(activity) == null)
            {
                HomeAct.setOverlay(activity, this.activity
                    .getLayoutInflater().inflate(R.layout.layout_dialog_hint, null));
                this.messageText = ((TextView)HomeAct.getOverlay(activity).findViewById(R.id.plugin_app_name));
                this.leftButton = ((Button)HomeAct.getOverlay(activity).findViewById(R.id.plugin_download_now));
                this.rightButton = ((Button)HomeAct.getOverlay(activity).findViewById(R.id.plugin_download_cancel));
                this.iconView = HomeAct.getOverlay(activity).findViewById(R.id.plugin_operation_container);
                this.extraView = HomeAct.getOverlay(activity).findViewById(R.id.plugin_progress_container);
                this.usedText = ((TextView)HomeAct.getOverlay(activity).findViewById(R.id.plugin_progress_current));
                this.totalText = ((TextView)HomeAct.getOverlay(activity).findViewById(R.id.plugin_progress_total));
                this.progressBar = ((SFProgessBar)HomeAct.getOverlay(activity).findViewById(R.id.plugin_progressbar));
                this.progressBar.setColor(-14379729, Color.BLACK, Color.TRANSPARENT);
                this.titleView = ((TextView)HomeAct.getOverlay(activity).findViewById(R.id.plugin_title));

                // Extra line spacing is 12 units passed through FixedScreenScaler, with a
                // multiplier of 1.
                this.messageText.setLineSpacing((int)FixedScreenScaler.getInstance(this.activity.getApplicationContext()).scaleFloat(12.0F), 1.0F);
            }
            HomeAct.getDialog(activity).setContentView(HomeAct.getOverlay(activity));
            // Adaptation runs after the overlay is set as content, so the whole tree is adjusted
            // once.
            this.activity.adaptViewTree(HomeAct.getOverlay(activity));
        }
        return HomeAct.getDialog(activity);
    }

    @Override
    public void setMessage(String text)
    {
        // Null or empty text is ignored and the previous message stays; before the views are
        // looked up, nothing happens.
        if ((this.messageText != null) && (!TextUtils.isEmpty(text)))
            this.messageText.setText(text);
    }

    @Override
    public View getLeftButton()
    {
        return this.leftButton;
    }

    @Override
    public View getTitleView()
    {
        return this.titleView;
    }

    @Override
    public View getRightButton()
    {
        return this.rightButton;
    }

    @Override
    public View getIconView()
    {
        return this.iconView;
    }

    @Override
    public View getExtraView()
    {
        return this.extraView;
    }

    @Override
    public void updateProgress(int total, int used) {

        String totalString = String.format("/%1$.2fMB", Float.valueOf(HomeAct.toMegabytes(total)));
        String usedString = String.format("%1$.2f", Float.valueOf(HomeAct.toMegabytes(used)));

        this.totalText.setText(totalString);
        this.usedText.setText(usedString);
        // A zero total skips the percentage and so avoids dividing by zero; both text labels are
        // still updated.
        if (total != 0L) {
            // The percent is truncated toward zero: used 300 of total 1024 gives 29.29, so
            // progress is set to 29.
            int newProgress = (int)((float)used / (float)total * 100.0F);
            this.progressBar.setProgress(newProgress);
            // Reaching the total closes the dialog only if it is showing, so repeated final
            // updates do no harm.
            if ((used == total) &&
                    (HomeAct.getDialog(activity).isShowing()))
                HomeAct.getDialog(activity).dismiss();
        }
    }
}
