// Stand-in for the AdMob SDK's ad size: a banner is 320 by 50 dp.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	/**
	 * Package-private here, whereas the AdMob SDK lets callers make custom sizes.
	 */
	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
