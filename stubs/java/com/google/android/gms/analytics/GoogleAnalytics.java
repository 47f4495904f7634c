// Stand-in for Analytics' GoogleAnalytics (com.google.android.gms.analytics.GoogleAnalytics): one instance that makes trackers and logs activity starts and stops.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Trackers made here send nothing, and activity starts and stops are only logged.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public void reportActivityStart(Activity activity) {
		Log.v("lol", "analytics activity start: " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.v("lol", "analytics activity stop: " + activity.getClass().getSimpleName());
	}
}
