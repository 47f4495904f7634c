// Stand-in for Analytics' Tracker (com.google.android.gms.analytics.Tracker): keeps every hit it is given, with the current screen name, and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final String trackingId;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null) hit.put("screenName", screenName);
		hits.add(hit);
		Log.v("lol", "analytics " + trackingId + " hit " + hits.size() + ": " + hit);
	}
}
