// Stand-in for Play Games' InvitationBuffer (com.google.android.gms.games.multiplayer.InvitationBuffer): the loaded invitations, always none here.
package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class InvitationBuffer {
	private final List<Invitation> invitations = new ArrayList<Invitation>();

	public int getCount() {
		return invitations.size();
	}

	public void close() {
		invitations.clear();
	}
}
