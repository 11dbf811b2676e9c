/*
 * Sends system broadcasts through Robolectric to check three things. Screen-off opens MainActivity
 * in a new task only while MyService holds its receiver. Screen-on records the screen as on and
 * opens nothing. Boot opens the lock screen.
 */
package com.norrilin.cigarette.screen.lock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norrilin.cigarette.screen.lock.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenReeiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Receivers run on the main looper, so it is idled before reading what they started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertLockScreen(Intent started) {
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void screenOffOpensLockScreenOnlyWhileServiceRuns() {
		// Only create is called, since onCreate alone registers the receiver.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();

		assertLockScreen(broadcast(Intent.ACTION_SCREEN_OFF));
		assertFalse(LockScreenReeiver.wasScreenOn);
		assertNull(broadcast(Intent.ACTION_SCREEN_ON));
		assertTrue(LockScreenReeiver.wasScreenOn);

		// After destroy the receiver is unregistered, so a second screen-off starts nothing.
		service.destroy();
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootOpensLockScreen() {
		// No service runs here, so boot is handled without MyService's receiver.
		assertLockScreen(broadcast(Intent.ACTION_BOOT_COMPLETED));
	}
}
