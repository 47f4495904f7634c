// Stand-in for Play Games' OnInvitationReceivedListener (com.google.android.gms.games.multiplayer.OnInvitationReceivedListener).
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
