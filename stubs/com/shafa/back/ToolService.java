package com.shafa.back;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for an outside helper service, which no registry serves: a plain service that does
 * nothing.
 */
public class ToolService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
