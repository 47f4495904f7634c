// Stand-in for Play Games' Invitation (com.google.android.gms.games.multiplayer.Invitation): a match invitation handed back by the inbox.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
	String getInvitationId();
}
