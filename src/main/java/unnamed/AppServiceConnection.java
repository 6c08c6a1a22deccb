/*
 * Keeps APPGlobal's ITVService reference in step with the bound service. On connect it wraps the
 * binder with ITVService.Stub.asInterface and stores it. On disconnect it stores null, so callers
 * see the service as gone.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tv.clean.APPGlobal;
import com.tv.clean.ITVService;

public final class AppServiceConnection
        implements ServiceConnection {
    public AppServiceConnection(APPGlobal app) {
        this.app = app;
    }

    final APPGlobal app;

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        APPGlobal.setService(app, null);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        APPGlobal.setService(app, ITVService.Stub.asInterface(binder));
    }
}
