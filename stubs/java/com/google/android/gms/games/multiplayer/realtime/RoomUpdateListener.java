// Stand-in for Play Games' RoomUpdateListener (com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener): told when a room is created, joined, connected (every player in) or left.
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
	void onRoomCreated(int statusCode, Room room);

	void onJoinedRoom(int statusCode, Room room);

	void onLeftRoom(int statusCode, String roomId);

	void onRoomConnected(int statusCode, Room room);
}
