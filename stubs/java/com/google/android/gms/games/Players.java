// Stand-in for Play Games' Players API (com.google.android.gms.games.Players): the signed-in player's id; Games.Players implements it.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Players {
	String getCurrentPlayerId(GoogleApiClient client);
}
