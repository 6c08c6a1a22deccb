/*
 * When the "com.tv.clean.timeup" broadcast arrives, runs a cleaning pass through
 * APPGlobal.instance.service and then shows a SplashDialog.
 */
package com.tv.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tv.clean.APPGlobal;

import unnamed.SplashDialog;

public class TimeTriggerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.tv.clean.timeup".equals(action)) {
			// clean background processes
			try {
				APPGlobal.instance.service.clearMemory();
				// This runs after clearMemory in the same try block, so the dialog is skipped if
				// cleaning throws.
				new SplashDialog(context.getApplicationContext()).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
