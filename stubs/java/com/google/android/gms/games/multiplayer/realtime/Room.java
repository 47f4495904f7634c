// Stand-in for Play Games' Room (com.google.android.gms.games.multiplayer.realtime.Room): a real-time room waiting for opponents; none joins here, so the player who made or joined it is its one participant. receive() hands a peer's message to the room's message listener on the main looper, as the room does.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Hashtable;

public class Room {
	private final String roomId;
	private final RoomConfig config;
	private final Hashtable<String, Participant> participantsByPlayerId = new Hashtable<String, Participant>();

	public Room(String roomId, RoomConfig config, String playerId, Participant participant) {
		this.roomId = roomId;
		this.config = config;
		participantsByPlayerId.put(playerId, participant);
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<Participant>(participantsByPlayerId.values());
	}

	public String getParticipantId(String playerId) {
		return participantsByPlayerId.containsKey(playerId) ? participantsByPlayerId.get(playerId).getParticipantId() : null;
	}

	public void receive(final byte[] messageData) {
		Log.v("lol", "room " + roomId + " received: " + new String(messageData));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(messageData));
			}
		});
	}
}
