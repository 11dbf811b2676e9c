/*
 * Shows the lock screen as a full-screen overlay window added through WindowManager above the
 * keyguard, with a banner ad and two images. Tapping the lighter image starts a ten-frame
 * animation that a Handler steps every 100 ms. The last frame finishes the activity, and onDestroy
 * then removes the overlay. Each resume starts MyService. If the activity is paused while another
 * package's task is in front, it relaunches itself in a new task, so the screen stays up until the
 * animation runs out.
 */
package com.norrilin.cigarette.screen.lock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norrilin.cigarette.screen.lock.service.MyService;

import java.util.List;

public class MainActivity extends Activity {

	private AdView adview;
	private LinearLayout adLayout;

	ImageView img;
	ImageView lighter;
	/**
	 * Index of the next animation frame, from 0 to 9. It is reset to 0 on every tap so the
	 * sequence restarts from the first frame.
	 */
	int count = 0;
	/**
	 * Gates the animation loop. A tap sets it and the last frame clears it. The posted runnable
	 * reschedules itself only while it is true.
	 */
	Boolean animateCheck = false;
	/**
	 * Created with the activity on its own thread, so every frame change runs on the UI thread.
	 */
	final Handler handle = new Handler();
	public RelativeLayout wrapperView;

	public WindowManager winMan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Overlay window shown above the keyguard
		WindowManager.LayoutParams wrapperParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				(WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD),
				PixelFormat.TRANSLUCENT);

		// The overlay is added and later removed in onDestroy through this same WindowManager
		// field, so both calls must use this instance.
		winMan = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wrapperView = new RelativeLayout(getBaseContext());
		getWindow().setAttributes(wrapperParams);
		
		//Perform inflating
		View.inflate(this, R.layout.activity_main, wrapperView);
				
		winMan.addView(wrapperView, wrapperParams);
				
		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));

		adLayout = (LinearLayout) wrapperView.findViewById(R.id.adLayout);
		adLayout.addView(adview);
		adview.loadAd(new AdRequest.Builder().build());

		// The ad is requested either way. Only the container's visibility depends on connectivity,
		// and it is hidden when no network is active.
		if (isOnline()) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}

		img = (ImageView) wrapperView.findViewById(R.id.img_main);
		lighter = (ImageView) wrapperView.findViewById(R.id.img);

		lighter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Every tap restarts from frame 0. animate() cancels any pending step first, so
				// repeated taps never run two loops at once.
				animateCheck = true;
				count = 0;
				animate();

			}
		});

	}

	/**
	 * Cancels any pending step, then posts one frame 100 ms ahead. Each run shows the frame for
	 * the current count, increments count, and calls animate() again while animateCheck holds.
	 * With ten frames, the last one (count 9) appears about 1 s after the tap and then finishes
	 * the activity.
	 */
	void animate() {
		handle.removeCallbacksAndMessages(null);
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (animateCheck) {
					if (count == 0) {
						img.setBackgroundResource(R.drawable.a);
						count++;
					} else if (count == 1) {
						img.setBackgroundResource(R.drawable.aa);
						count++;
					} else if (count == 2) {
						img.setBackgroundResource(R.drawable.ab);
						count++;
					} else if (count == 3) {
						img.setBackgroundResource(R.drawable.abb);
						count++;
					} else if (count == 4) {
						img.setBackgroundResource(R.drawable.abc);
						count++;
					} else if (count == 5) {
						img.setBackgroundResource(R.drawable.abd);
						count++;
					} else if (count == 6) {
						img.setBackgroundResource(R.drawable.abe);
						count++;
					} else if (count == 7) {
						img.setBackgroundResource(R.drawable.abf);
						count++;
					} else if (count == 8) {
						img.setBackgroundResource(R.drawable.abg);
						count++;
					} else if (count == 9) {
						img.setBackgroundResource(R.drawable.abh);
						count++;
						// Clearing the flag stops the reschedule below, so finish() is the last
						// action of the loop.
						animateCheck = false;
						finish();
					}
				}
				if (animateCheck) {
					animate();
				}

			}
		}, 100);

	}

	@Override
	protected void onResume() {

		// Runs on every resume. Repeated startService calls reach the already running service
		// instead of creating another one.
		Intent i = new Intent(MainActivity.this, MyService.class);
		startService(i);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs after super.onPause. If the front task belongs to another package, for example
		// after Home is pressed, this instance finishes and a fresh copy starts in a new task,
		// bringing the lock screen back.
		if (isApplicationSentToBackground(this)) {
			finish();
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}

	/**
	 * Both paths return true, so every key press, Back included, is consumed and never reaches the
	 * default Activity handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (event.getKeyCode()) {

		case KeyEvent.KEYCODE_HOME:
			return true;

		}

		return true;
	}

	/**
	 * Fetches only the most recent running task and compares the package of its base activity with
	 * this app's package. Returns true only when they differ. An empty list or any exception gives
	 * false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.toString();
		}

		return false;
	}

	/**
	 * True when an active network exists and is connected or connecting. Null network info counts
	 * as offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Detaches the overlay added in onCreate, then clears its children.
		winMan.removeView(wrapperView);
		wrapperView.removeAllViews();
		super.onDestroy();
	}
}
