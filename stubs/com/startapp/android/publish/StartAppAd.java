// Stand-in for the StartApp SDK's ads: it shows no splash and no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Does nothing, whereas the StartApp SDK shows an ad when Back is pressed.
	 */
	public void onBackPressed() {
	}
}
