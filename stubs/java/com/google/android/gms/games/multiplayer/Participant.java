// Stand-in for Play Games' Participant (com.google.android.gms.games.multiplayer.Participant): a player in a room, under the room's id for them.
package com.google.android.gms.games.multiplayer;

public class Participant {
	private final String participantId;
	private final String displayName;

	public Participant(String participantId, String displayName) {
		this.participantId = participantId;
		this.displayName = displayName;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
