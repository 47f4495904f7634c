package com.dalderel;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;
import java.util.Locale;

/**
 * The application: picks the locale folder of the localized art (gfx/local/<locale>/) from the
 * device language, and holds the analytics tracker.
 */
public class ValorArena extends Application {

	private Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// Device languages without their own art folder fall back to en.
		String language = Locale.getDefault().getLanguage();
		GameState.gameMode = Arrays.asList(GameState.supportedLanguages).contains(language) ? language : "en";
		Log.v("lol", "locale folder: " + GameState.gameMode);
	}

	public synchronized Tracker getTracker() {
		// Created on first use. The method is synchronized, so all callers share one tracker.
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
		}
		return tracker;
	}
}
