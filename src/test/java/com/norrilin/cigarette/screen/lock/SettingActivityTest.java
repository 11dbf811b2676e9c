/*
 * Checks SettingActivity, the launcher screen, through Robolectric. At launch it reads the saved
 * lock flag, ticks the box to match and starts or stops MyService. It shows the banner only while
 * a network is active. Ticking the box saves the flag, toggles the service and toasts the result.
 */
package com.norrilin.cigarette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.norrilin.cigarette.screen.lock.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric clears preferences between tests, so in a test that saves nothing the lock flag
	 * is absent and reads as off.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);

	private SettingActivity launch() {
		// The manifest's launch intent must name SettingActivity, so this also checks that it is
		// the entry point.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SettingActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(SettingActivity.class, launcher).setup().get();
	}

	private static void assertService(Intent intent) {
		assertEquals(MyService.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void opensWithSavedLockOnAndBannerOnline() {
		// The flag is committed before launch so that the activity finds it when it is set up.
		prefs.edit().putBoolean(Constant.ENABLE_LOCK, true).commit();
		SettingActivity activity = launch();

		LinearLayout adLayout = activity.findViewById(R.id.adLayout);
		// The banner is the first child added to adLayout.
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertTrue(((CheckBox) activity.findViewById(R.id.check)).isChecked());
		assertService(shadowOf(app).getNextStartedService());
	}

	@Test
	public void opensWithLockOffStopsServiceAndHidesBannerOffline() {
		// A null active network stands for being offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SettingActivity activity = launch();

		assertEquals(View.GONE, activity.findViewById(R.id.adLayout).getVisibility());
		assertFalse(((CheckBox) activity.findViewById(R.id.check)).isChecked());
		assertNull(shadowOf(app).getNextStartedService());
		assertService(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void tickingTurnsLockOnAndUntickingTurnsItOff() {
		CheckBox check = launch().findViewById(R.id.check);
		// Drains the stop that the launch issued with the lock off, so later stopped-service
		// checks see only the untick's stop.
		shadowOf(app).getNextStoppedService();

		// Each click flips the box, and its handler saves the flag, starts or stops the service
		// and shows a toast.
		check.performClick();
		assertTrue(prefs.getBoolean(Constant.ENABLE_LOCK, false));
		assertService(shadowOf(app).getNextStartedService());
		assertEquals("Service start", ShadowToast.getTextOfLatestToast());

		check.performClick();
		assertFalse(prefs.getBoolean(Constant.ENABLE_LOCK, true));
		assertService(shadowOf(app).getNextStoppedService());
		assertEquals("Service stop", ShadowToast.getTextOfLatestToast());
	}
}
