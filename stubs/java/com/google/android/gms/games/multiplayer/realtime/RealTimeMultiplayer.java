// Stand-in for Play Games' RealTimeMultiplayer API (com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer); Games.RealTimeMultiplayer implements it.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * ReliableMessageSentCallback has no methods here, unlike Play Games, where it reports each send's
 * status.
 */
public interface RealTimeMultiplayer {
	interface ReliableMessageSentCallback {
	}

	void create(GoogleApiClient client, RoomConfig config);

	void join(GoogleApiClient client, RoomConfig config);

	void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId);

	int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId);

	Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers);
}
