// Stand-in for the Facebook SDK's SessionState (com.facebook.SessionState).
package com.facebook;

public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	/**
	 * Never closed here, unlike the SDK.
	 */
	public boolean isClosed() {
		return false;
	}
}
