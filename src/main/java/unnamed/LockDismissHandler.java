/*
 * Handler that closes a LockScreenDialog on message code 3, which the dialog posts to it; other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class LockDismissHandler extends Handler
{
    final LockScreenDialog dialog;

    LockDismissHandler(LockScreenDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what) {
        case 3:
            // dismiss only when the fade is not still running
            if ((!this.dialog.fadeAnimation.hasStarted()) ||
                    (this.dialog.fadeAnimation.hasEnded()))
                this.dialog.dismiss();
        }
    }
}
