// Stand-in for BaseGameUtils' GameHelper (com.google.example.games.basegameutils.GameHelper): sign-in succeeds, when the player starts it or on start with auto-connect on, unless a test has made sign-ins fail; the listener is told on the main looper.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Unlike the library's GameHelper, nothing here contacts Google Play services or shows a sign-in
 * screen: connect() only posts a result, and the success path connects the GoogleApiClient so
 * isSignedIn() turns true.
 */
public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity activity;
	private final int clients;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameHelperListener listener;
	private GoogleApiClient apiClient;
	private boolean connectOnStart = true;
	private boolean debugLog;
	private boolean connecting;
	private boolean signInFails;

	private final Runnable connected = new Runnable() {
		@Override
		public void run() {
			connecting = false;
			apiClient.connect();
			debugLog("signed in");
			if (listener != null) listener.onSignInSucceeded();
		}
	};

	private final Runnable failed = new Runnable() {
		@Override
		public void run() {
			connecting = false;
			debugLog("sign-in failed");
			if (listener != null) listener.onSignInFailed();
		}
	};

	public GameHelper(Activity activity, int clients) {
		this.activity = activity;
		this.clients = clients;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		apiClient = new GoogleApiClient();
		debugLog("setup, clients " + clients + " for " + activity);
	}

	public void onStart(Activity activity) {
		debugLog("onStart, connect on start: " + connectOnStart);
		if (connectOnStart) connect();
	}

	public void onStop() {
		debugLog("onStop");
		handler.removeCallbacks(connected);
		handler.removeCallbacks(failed);
		connecting = false;
		if (apiClient != null) apiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		debugLog("onActivityResult " + requestCode + " " + responseCode);
	}

	public boolean isSignedIn() {
		return apiClient != null && apiClient.isConnected();
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void beginUserInitiatedSignIn() {
		debugLog("beginUserInitiatedSignIn");
		connect();
	}

	/**
	 * Always false here, while the library's GameHelper reports an invitation received at
	 * connection.
	 */
	public boolean hasInvitation() {
		return false;
	}

	public String getInvitationId() {
		return null;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	// Test switch: the player turns the sign-in down.
	public void setSignInFails(boolean signInFails) {
		this.signInFails = signInFails;
	}

	private void connect() {
		if (apiClient == null || connecting) return;
		if (apiClient.isConnected()) {
			if (listener != null) listener.onSignInSucceeded();
			return;
		}
		connecting = true;
		handler.post(signInFails ? failed : connected);
	}

	private void debugLog(String message) {
		if (debugLog) Log.v("lol", "GameHelper: " + message);
	}
}
