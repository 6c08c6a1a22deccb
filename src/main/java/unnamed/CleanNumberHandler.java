/*
 * Handler tied to a CleanNumberLayout that turns message codes into calls on the layout's percent
 * listener, run on the handler's looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tv.clean.view.CleanNumberLayout;

public final class CleanNumberHandler extends Handler
{
    final CleanNumberLayout layout;

    public CleanNumberHandler(CleanNumberLayout layout)
    {
        this.layout = layout;
    }

    /**
     * Message 2 passes the layout's additive flag to the percent listener's onCleanResult. Message 1
     * only reads both values. Other codes are ignored.
     */
    public final void handleMessage(Message message)
    {
        // Codes 1 and 2 look up the listener only when the message is handled, so a listener set
        // or cleared after posting is honoured.
        super.handleMessage(message);
        switch (message.what) {
        case 1:
            if (CleanNumberLayout.getPercentListener(this.layout) != null) {
                CleanNumberLayout.getPercentListener(this.layout);
                CleanNumberLayout.isAdditive(this.layout);
            }
            return;
        case 2:
            if (CleanNumberLayout.getPercentListener(this.layout) != null)
                CleanNumberLayout.getPercentListener(this.layout)
                        .onCleanResult(CleanNumberLayout.isAdditive(this.layout));
            return;
        }
    }
}
