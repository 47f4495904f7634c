// Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient): a connected flag that GameHelper sets.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Connects at once; Play services connects asynchronously.
	 */
	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}
}
