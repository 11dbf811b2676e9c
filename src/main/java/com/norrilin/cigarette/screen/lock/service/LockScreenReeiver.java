/*
 * Reacts to screen and boot broadcasts by launching the lock screen MainActivity. Screen off and
 * boot completed start it. Screen on only records the new state in wasScreenOn.
 */
package com.norrilin.cigarette.screen.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrilin.cigarette.screen.lock.MainActivity;

public class LockScreenReeiver extends BroadcastReceiver {
	/**
	 * Static and shared across the process. It starts true, becomes false after screen off and
	 * true again after screen on.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;
			Intent ins = new Intent(context, MainActivity.class);
			// NEW_TASK is needed because the activity is started from a receiver context, which
			// has no task of its own.
			ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(ins);
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			wasScreenOn = true;
			Intent ins = new Intent(context, MainActivity.class);
			ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			Intent ins = new Intent(context, MainActivity.class);
			ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(ins);
		}
	}

}
