/*
 * Settings screen with one checkbox that turns the lock service on or off and stores the choice
 * under Constant.ENABLE_LOCK in private shared preferences. On creation it starts or stops
 * MyService to match the saved value, so the service state follows the preference every time the
 * screen opens. It also shows a StartApp splash and a banner ad that is hidden when offline.
 * Lifecycle calls are forwarded to the StartAppAd instance.
 */
package com.norrilin.cigarette.screen.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norrilin.cigarette.screen.lock.service.MyService;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class SettingActivity extends Activity {

	CheckBox checkBox;
	SharedPreferences prefs;
	/**
	 * Created by initAds during onCreate and used by onPause, onResume and onBackPressed, so
	 * initAds must run before any of those.
	 */
	private StartAppAd startAppAd;
	private AdView adview;
	private LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs first in onCreate, before any other StartApp call below.
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");

		setContentView(R.layout.activity_setting);
		StartAppAd.showSplash(this, savedInstanceState);
		initAds();

		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.addView(adview);
		adview.loadAd(new AdRequest.Builder().build());

		if (isOnline()) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}

		checkBox = (CheckBox) findViewById(R.id.check);
		prefs = getSharedPreferences(Constant.SHARE_PREFERENCE,
				Context.MODE_PRIVATE);
		// Defaults to false, so with no saved value the service is stopped and the box is
		// unchecked. The box is set before the listener is attached, so this setChecked never
		// writes back to preferences.
		if (prefs.getBoolean(Constant.ENABLE_LOCK, false)) {
			Intent i = new Intent(SettingActivity.this, MyService.class);
			startService(i);
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
			Intent i = new Intent(SettingActivity.this, MyService.class);
			stopService(i);
		}

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Reads the box itself, which matches isChecked here. commit() writes
				// synchronously before the service is started or stopped, so the preference is
				// saved first.
				if (checkBox.isChecked()) {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_LOCK, true);
					edit.commit();
					Intent i = new Intent(SettingActivity.this, MyService.class);
					startService(i);
					Toast.makeText(getApplicationContext(), "Service start",
							Toast.LENGTH_SHORT).show();
				} else {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean(Constant.ENABLE_LOCK, false);
					edit.commit();
					Intent i = new Intent(SettingActivity.this, MyService.class);
					stopService(i);
					Toast.makeText(getApplicationContext(), "Service stop",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * True only for an active network that is connected or connecting. Null network info counts as
	 * offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Calls onResume right after construction, and the activity's own onResume calls it again.
	 */
	private void initAds() {
		startAppAd = new StartAppAd(this);
		startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Forwarded after super.onBackPressed, which by default finishes the activity.
		startAppAd.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
}
