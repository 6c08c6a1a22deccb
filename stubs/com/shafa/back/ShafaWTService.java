package com.shafa.back;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for an outside background service library, which no registry serves: a service that
 * stops itself unless isEnabled().
 */
public abstract class ShafaWTService extends Service {
    public abstract boolean isEnabled();

    @Override
    public void onCreate() {
        super.onCreate();
        if (!isEnabled()) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
