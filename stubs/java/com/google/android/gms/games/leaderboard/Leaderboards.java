// Stand-in for Play Games' Leaderboards API (com.google.android.gms.games.leaderboard.Leaderboards); Games.Leaderboards implements it.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Leaderboards {
	void submitScore(GoogleApiClient client, String leaderboardId, long score);

	Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);
}
