// Stand-in for Play Games' Achievements API (com.google.android.gms.games.achievement.Achievements); Games.Achievements implements it.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Declares three of the real API's achievement calls, and Games.Achievements implements them.
 */
public interface Achievements {
	interface UpdateAchievementResult extends Result {
		String getAchievementId();
	}

	PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps);

	PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id);

	Intent getAchievementsIntent(GoogleApiClient client);
}
