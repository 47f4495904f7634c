// Stand-in for Mobile Ads' AdView (com.google.android.gms.ads.AdView): an empty banner view whose ads never load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Only logs; Mobile Ads fetches and shows an ad here.
	 */
	public void loadAd(AdRequest request) {
		Log.v("lol", "banner " + adUnitId + " (" + adSize + "): no ad for " + request);
	}

	public void destroy() {
	}
}
