// Stand-in for Play Games' RoomConfig (com.google.android.gms.games.multiplayer.realtime.RoomConfig): how a room is made (auto-match criteria, invited players or the invitation to accept, variant) and its listeners, set through its Builder.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
	private final Builder builder;

	private RoomConfig(Builder builder) {
		this.builder = builder;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public RoomUpdateListener getRoomUpdateListener() {
		return builder.roomUpdateListener;
	}

	public RoomStatusUpdateListener getRoomStatusUpdateListener() {
		return builder.roomStatusUpdateListener;
	}

	public RealTimeMessageReceivedListener getMessageReceivedListener() {
		return builder.messageReceivedListener;
	}

	@Override
	public String toString() {
		return "variant " + builder.variant + ", auto-match " + builder.autoMatchCriteria + ", invited " + builder.invitedPlayerIds + ", accepting " + builder.invitationId;
	}

	public static class Builder {
		private final RoomUpdateListener roomUpdateListener;
		private RoomStatusUpdateListener roomStatusUpdateListener;
		private RealTimeMessageReceivedListener messageReceivedListener;
		private Bundle autoMatchCriteria;
		private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();
		private String invitationId;
		private int variant = -1;

		private Builder(RoomUpdateListener roomUpdateListener) {
			this.roomUpdateListener = roomUpdateListener;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			roomStatusUpdateListener = listener;
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageReceivedListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			this.autoMatchCriteria = autoMatchCriteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			this.invitationId = invitationId;
			return this;
		}

		public Builder setVariant(int variant) {
			// Any value is kept here; Play Games throws unless the variant is positive or -1.
			this.variant = variant;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
