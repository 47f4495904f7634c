// Stand-in for Play Games' RoomStatusUpdateListener (com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener): told when peers leave the room or the player is cut off from it.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface RoomStatusUpdateListener {
	void onPeerLeft(Room room, List<String> participantIds);

	void onDisconnectedFromRoom(Room room);
}
