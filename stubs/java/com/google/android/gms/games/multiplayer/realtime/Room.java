// Stand-in for Play Games' Room (com.google.android.gms.games.multiplayer.realtime.Room): a real-time room waiting for opponents. The other phone is played by whoever drives the app: join() lets a second participant in and the room tells its listener it is connected, receive() hands a peer's message to the room's message listener, leave() tells its status listener that the peer left, all on the main looper as the room does; sent() gives the messages the app sent, in order.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class Room {
	private final String roomId;
	private final RoomConfig config;
	private final Hashtable<String, Participant> participantsByPlayerId = new Hashtable<String, Participant>();
	private final List<String> sent = new ArrayList<String>();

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

	public void join(String participantId, String displayName) {
		participantsByPlayerId.put("player_" + participantId, new Participant(participantId, displayName));
		Log.v("lol", "room " + roomId + ": " + participantId + " joined");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Fires on every join; Play Games reports the room connected once, when all
				// players are in.
				config.getRoomUpdateListener().onRoomConnected(0, Room.this);
			}
		});
	}

	public void leave(final String participantId) {
		participantsByPlayerId.remove("player_" + participantId);
		Log.v("lol", "room " + roomId + ": " + participantId + " left");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				config.getRoomStatusUpdateListener().onPeerLeft(Room.this, Arrays.asList(participantId));
			}
		});
	}

	public synchronized List<String> sent() {
		return new ArrayList<String>(sent);
	}

	public synchronized void send(byte[] messageData) {
		sent.add(new String(messageData));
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
