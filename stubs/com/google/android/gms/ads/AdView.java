// Stand-in for the AdMob SDK's banner view: it takes a banner's room and shows and fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	/**
	 * Defaults to a banner, whereas in the AdMob SDK the size starts unset.
	 */
	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * The ID is dropped; the AdMob SDK keeps it for loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing, whereas the AdMob SDK's loadAd requests an ad over the network.
	 */
	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
