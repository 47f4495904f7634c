// Stand-in for Play Games' RealTimeMessage (com.google.android.gms.games.multiplayer.realtime.RealTimeMessage): the bytes a peer sent through the room.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
	private final byte[] messageData;

	public RealTimeMessage(byte[] messageData) {
		this.messageData = messageData;
	}

	public byte[] getMessageData() {
		return messageData;
	}
}
