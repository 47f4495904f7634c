// Stand-in for the Facebook SDK's Session (com.facebook.Session): one active session that opens, as if the player logged in, only when the call allows the login UI; new permissions are granted. Callbacks run on the main looper.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Opens its one session on the main looper with no login screen, a random token and
 * public_profile, and grants publish permissions without asking; the real SDK sends the player
 * through Facebook login and permission screens.
 */
public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		private final List<String> permissions;
		private StatusCallback callback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	private static Session activeSession;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private String accessToken;

	public static synchronized Session getActiveSession() {
		// Unlike the real SDK, which returns null while no session is active, this makes one.
		if (activeSession == null) activeSession = new Session();
		return activeSession;
	}

	// Tests start each run with no session, as a fresh install would.
	public static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		final Session session = getActiveSession();
		if (!allowLoginUI && !session.isOpened()) return null;
		session.handler.post(new Runnable() {
			@Override
			public void run() {
				if (!session.isOpened()) {
					session.accessToken = UUID.randomUUID().toString();
					session.permissions.add("public_profile");
					session.state = SessionState.OPENED;
					Log.v("lol facebook", "session opened");
				}
				if (callback != null) callback.call(session, session.state, null);
			}
		});
		return session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public SessionState getState() {
		return state;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void requestNewPublishPermissions(final NewPermissionsRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isOpened()) return;
				for (String permission : request.permissions) {
					if (!permissions.contains(permission)) permissions.add(permission);
				}
				state = SessionState.OPENED_TOKEN_UPDATED;
				Log.v("lol facebook", "permissions granted: " + permissions);
				if (request.callback != null) request.callback.call(Session.this, state, null);
			}
		});
	}
}
