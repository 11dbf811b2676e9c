/*
 * Drives MainActivity through Robolectric to check the lock screen. It is drawn as an overlay
 * added to the window manager and starts MyService. It ignores Back and restarts itself when
 * paused behind another app's task. It unlocks once the lighter is tapped and ten cigarette frames
 * have played.
 */
package com.norrilin.cigarette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.norrilin.cigarette.screen.lock.service.MyService;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new test instance for each test, so each test starts from a freshly created,
	 * started and resumed activity.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	@Test
	public void lockScreenOverlaysSwallowsBackAndIsRemovedWhenDestroyed() {
		// The shadow of the activity's window manager lists the views added to it, which is where
		// the overlay shows up.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.winMan);
		assertTrue(windows.getViews().contains(activity.wrapperView));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A full press, down then up, still leaves the activity open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		// Destroying the activity takes the overlay back out of the window manager.
		controller.pause().stop().destroy();
		assertFalse(windows.getViews().contains(activity.wrapperView));
	}

	@Test
	public void pausedBehindAnotherAppRestartsItselfButNotBehindItsOwnTask() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The running-task list holds this one task, and its baseActivity is set before each pause
		// to choose which app is on top.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		task.baseActivity = new ComponentName(app, SettingActivity.class);
		controller.pause();
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// Resume first so that the second pause starts from the resumed state.
		controller.resume();
		task.baseActivity = new ComponentName("com.other.app", "com.other.app.Home");
		controller.pause();
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void tappingTheLighterBurnsTheCigaretteFrameByFrameThenUnlocks() {
		ImageView cigarette = activity.wrapperView.findViewById(R.id.img_main);
		// The lighter is tapped twice, 100 ms apart, before any burn frame is checked.
		activity.wrapperView.findViewById(R.id.img).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		activity.wrapperView.findViewById(R.id.img).performClick();

		// Each frame should show after another 100 ms of main-looper time; ten frames make about
		// one second from the second tap to the unlock.
		int[] frames = { R.drawable.a, R.drawable.aa, R.drawable.ab, R.drawable.abb, R.drawable.abc,
				R.drawable.abd, R.drawable.abe, R.drawable.abf, R.drawable.abg, R.drawable.abh };
		for (int frame : frames) {
			assertFalse(activity.isFinishing());
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			assertEquals(frame, shadowOf(cigarette.getBackground()).getCreatedFromResId());
		}
		assertTrue(activity.isFinishing());
		// Zero means no task is left queued on the main looper once the activity finishes.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
