// Stand-in for Play Games' entry point (com.google.android.gms.games.Games): keeps leaderboard scores and achievement steps itself (tests read them), answers with status 0, has no invitations and gives plain Intents for its screens.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

public final class Games {
	public static final Invitations Invitations = new InvitationsImpl();
	public static final Leaderboards Leaderboards = new LeaderboardsImpl();
	public static final Achievements Achievements = new AchievementsImpl();

	private static final Status OK = new Status(0);
	private static final Map<String, List<Long>> scores = new Hashtable<String, List<Long>>();
	private static final Map<String, Integer> steps = new Hashtable<String, Integer>();
	private static final Set<String> unlocked = Collections.synchronizedSet(new HashSet<String>());

	private Games() {
	}

	public static synchronized List<Long> submittedScores(String leaderboardId) {
		return scores.containsKey(leaderboardId) ? new ArrayList<Long>(scores.get(leaderboardId)) : new ArrayList<Long>();
	}

	public static int achievementSteps(String achievementId) {
		return steps.containsKey(achievementId) ? steps.get(achievementId) : 0;
	}

	public static boolean isUnlocked(String achievementId) {
		return unlocked.contains(achievementId);
	}

	public static void setViewForPopups(GoogleApiClient client, View view) {
		Log.v("lol", "games popups view: " + view);
	}

	private static class InvitationsImpl implements Invitations {
		private OnInvitationReceivedListener listener;

		@Override
		public PendingResult<LoadInvitationsResult> loadInvitations(GoogleApiClient client) {
			final InvitationBuffer buffer = new InvitationBuffer();
			return new PendingResult<LoadInvitationsResult>(new LoadInvitationsResult() {
				@Override
				public Status getStatus() {
					return OK;
				}

				@Override
				public InvitationBuffer getInvitations() {
					return buffer;
				}
			});
		}

		@Override
		public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			this.listener = listener;
		}

		@Override
		public void unregisterInvitationListener(GoogleApiClient client) {
			listener = null;
		}

		@Override
		public Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
		}
	}

	private static class LeaderboardsImpl implements Leaderboards {
		@Override
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			synchronized (Games.class) {
				if (!scores.containsKey(leaderboardId)) scores.put(leaderboardId, new ArrayList<Long>());
				scores.get(leaderboardId).add(score);
			}
			Log.v("lol", "leaderboard " + leaderboardId + " score " + score);
		}

		@Override
		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}
	}

	private static class AchievementsImpl implements Achievements {
		@Override
		public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
			synchronized (Games.class) {
				steps.put(id, achievementSteps(id) + numSteps);
			}
			Log.v("lol", "achievement " + id + " steps " + steps.get(id));
			return answer(id);
		}

		@Override
		public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
			unlocked.add(id);
			Log.v("lol", "achievement " + id + " unlocked");
			return answer(id);
		}

		@Override
		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		private PendingResult<UpdateAchievementResult> answer(final String id) {
			return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
				@Override
				public Status getStatus() {
					return OK;
				}

				@Override
				public String getAchievementId() {
					return id;
				}
			});
		}
	}
}
