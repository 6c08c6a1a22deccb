/*
 * Restarts TVService after device boot and marks the start with the boot extra so that onStart
 * schedules automatic cleaning.
 */
package com.tv.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tv.clean.TVService;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // An intent whose action is TVService's class name. It carries the extra read in
                // TVService.onStart.
                Intent i = new Intent(TVService.class.getName());
                i.putExtra("com.shafa.tv.get.boot", true);
                context.getApplicationContext().startService(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
