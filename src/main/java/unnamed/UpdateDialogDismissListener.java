/*
 * When the update dialog closes, removes any pending message 0 from the home activity's handler
 * and queues a new one five seconds later, so the delay restarts from each dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.tv.clean.HomeAct;

final class UpdateDialogDismissListener
        implements DialogInterface.OnDismissListener {
    final HomeHandler handler;

    UpdateDialogDismissListener(HomeHandler owner) {
        handler = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        HomeAct.getHandler(handler.activity).removeMessages(0);
        HomeAct.getHandler(handler.activity).sendEmptyMessageDelayed(0, 5000L);
    }
}
