/*
 * Receiver held by TVService that reacts to the top-app record broadcast. For any package other
 * than the service's own, and only when the stub reports the switch on, it shows a
 * LockScreenDialog created on first use. It then replaces any queued message 1 with one carrying
 * the package, which the service handler receives three seconds later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.tv.clean.TVService;

public final class TopAppReceiver extends BroadcastReceiver
{
    private LockScreenDialog lockDialog;

    private String lastPackage;

    final TVService service;

    public TopAppReceiver(TVService service)
    {
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if ("com.shafa.market.intent.action.app.record"
                .equals(intent.getAction())) {
            String topPackage = intent
                    .getStringExtra("com.shafa.market.intent.extra.app.record");
            // This logs before the assignment below, so lastPkg shows the previous top package.
            Log.d("TVService", "   top pkgname ---->  " + topPackage + "      lastPkg  " + lastPackage);
            this.lastPackage = topPackage;
            // The service's own package is skipped, leaving the dialog and the message queue
            // unchanged.
            if (this.lastPackage.equals(TVService.getAppPackage())) {
                return;
            }

            try {
                if (this.service.stub.getSwitchStatus()) {
                    if (this.lockDialog == null) {
                        this.lockDialog = new LockScreenDialog(context);
                    }
                    if (!this.lockDialog.isShowing()) {
                        this.lockDialog.show();
                    }
                    // Removing earlier message 1 first means that quick app switches yield a
                    // single delayed clear, for the latest package.
                    TVService.getHandler(this.service).removeMessages(1);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = topPackage;
                    TVService.getHandler(this.service).sendMessageDelayed(msg, 3000L);
                }
            } catch (Exception e) {
                // Stub or dialog failures are printed and do not stop the receiver.
                e.printStackTrace();
            }
        }
    }
}
