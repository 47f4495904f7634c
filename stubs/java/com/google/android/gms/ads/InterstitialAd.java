// Stand-in for Mobile Ads' InterstitialAd (com.google.android.gms.ads.InterstitialAd): an ad never loads; each load tells the listener it failed, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final int ERROR_NO_FILL = 3;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.v("lol", "interstitial " + adUnitId + ": no ad for " + request);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onAdFailedToLoad(ERROR_NO_FILL);
			}
		});
	}

	/**
	 * Always false here; Mobile Ads gives true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
