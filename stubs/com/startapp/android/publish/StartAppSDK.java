// Stand-in for the StartApp SDK: it starts nothing and fetches no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Both IDs are ignored; the StartApp SDK uses them to identify the app.
	 */
	public static void init(Context context, String developerId, String appId) {
	}
}
