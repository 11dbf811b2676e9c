/*
 * Holds one LockScreenReeiver registered for screen on and off for as long as the service lives;
 * onDestroy unregisters the instance that onCreate registered, so onCreate must run first.
 */
package com.norrilin.cigarette.screen.lock.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class MyService extends Service {

	private LockScreenReeiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Screen on and off reach only a receiver registered at run time
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		receiver = new LockScreenReeiver();
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
