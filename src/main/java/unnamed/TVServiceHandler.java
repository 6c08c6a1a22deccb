/*
 * Handler on TVService that, for message code 1, passes the package name held in the message's obj
 * to the service stub's clearMemoryIgnore; TopAppReceiver posts these.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tv.clean.TVService;

public final class TVServiceHandler extends Handler
{
    final TVService service;

    public TVServiceHandler(TVService service)
    {
        this.service = service;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what) {
        case 1:
            try
            {
                // A null stub skips the call, and any exception it throws is swallowed.
                if (this.service.stub != null) {
                    this.service.stub.clearMemoryIgnore((String)message.obj);
                }
                return;
            } catch (Exception e) {
            }
        }
    }
}
