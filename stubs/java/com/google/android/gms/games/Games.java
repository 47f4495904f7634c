// Stand-in for Play Games' entry point (com.google.android.gms.games.Games): keeps leaderboard scores and achievement steps itself (tests read them), answers with status 0, has no invitations, makes real-time rooms that wait for an opponent whom a test lets in (tests look rooms up by id), keeps the messages sent to that opponent in the room, and gives plain Intents for its screens.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

/**
 * Keeps scores and achievement steps in memory and answers with status 0 without a connected
 * client; the real API sends these to Play Games and needs a connected client.
 */
public final class Games {
	public static final Invitations Invitations = new InvitationsImpl();
	public static final Leaderboards Leaderboards = new LeaderboardsImpl();
	public static final Achievements Achievements = new AchievementsImpl();
	public static final Players Players = new PlayersImpl();
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayerImpl();
	public static final String EXTRA_PLAYER_IDS = "players";

	private static final Status OK = new Status(0);
	private static final Map<String, List<Long>> scores = new Hashtable<String, List<Long>>();
	private static final Map<String, Integer> steps = new Hashtable<String, Integer>();
	private static final Set<String> unlocked = Collections.synchronizedSet(new HashSet<String>());
	private static final String PLAYER_ID = "player_1";
	private static final Map<String, Room> rooms = new Hashtable<String, Room>();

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

	public static Room room(String roomId) {
		return roomId == null ? null : rooms.get(roomId);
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
				// Steps add up without limit and never unlock the achievement; in Play Games the
				// count stops at the achievement's total, and reaching it unlocks the achievement.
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

	private static class PlayersImpl implements Players {
		@Override
		public String getCurrentPlayerId(GoogleApiClient client) {
			return PLAYER_ID;
		}
	}

	private static class RealTimeMultiplayerImpl implements RealTimeMultiplayer {
		private int lastRoom;
		private int lastToken;

		@Override
		public void create(GoogleApiClient client, RoomConfig config) {
			open(config, true);
		}

		@Override
		public void join(GoogleApiClient client, RoomConfig config) {
			open(config, false);
		}

		private synchronized void open(final RoomConfig config, final boolean created) {
			// The room opens at once with only this player, whatever the config asks for; Play
			// Games fills it with opponents, while here a test lets one in through Room.join.
			final Room room = new Room("room_" + ++lastRoom, config, PLAYER_ID, new Participant("p_1", "Player"));
			rooms.put(room.getRoomId(), room);
			Log.v("lol", (created ? "created " : "joined ") + room.getRoomId() + ": " + config);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (created) config.getRoomUpdateListener().onRoomCreated(0, room);
					else config.getRoomUpdateListener().onJoinedRoom(0, room);
				}
			});
		}

		@Override
		public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
			rooms.remove(roomId);
			Log.v("lol", "left " + roomId);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onLeftRoom(0, roomId);
				}
			});
		}

		/**
		 * The callback is never called, and the message only goes into the room's sent list; Play
		 * Games delivers it and reports the send to the callback.
		 */
		@Override
		public synchronized int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId) {
			Room room = room(roomId);
			if (room != null) {
				for (Participant participant : room.getParticipants()) {
					if (participant.getParticipantId().equals(recipientParticipantId)) {
						room.send(messageData);
						return ++lastToken;
					}
				}
			}
			Log.v("lol", "no " + recipientParticipantId + " in " + roomId + " for: " + new String(messageData));
			return -1;
		}

		@Override
		public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			return new Intent("com.google.android.gms.games.SELECT_OPPONENTS").putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
		}
	}
}
