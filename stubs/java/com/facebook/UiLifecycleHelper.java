// Stand-in for the Facebook SDK's UiLifecycleHelper (com.facebook.UiLifecycleHelper): the activity's lifecycle hooks; the stand-in's logins and dialogs need no activity results, so they only log.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private final Activity activity;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		Log.v("lol facebook", "helper created for " + activity.getClass().getSimpleName());
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Ignored; the SDK hands it to the active session.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		Log.v("lol facebook", "dialog call " + pendingCall + " done");
	}
}
