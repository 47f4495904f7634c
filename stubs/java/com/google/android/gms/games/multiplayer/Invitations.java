// Stand-in for Play Games' Invitations API (com.google.android.gms.games.multiplayer.Invitations); Games.Invitations implements it.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Games.Invitations implements these with an inbox that is always empty and a listener it never
 * calls.
 */
public interface Invitations {
	interface LoadInvitationsResult extends Result {
		InvitationBuffer getInvitations();
	}

	PendingResult<LoadInvitationsResult> loadInvitations(GoogleApiClient client);

	void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener);

	void unregisterInvitationListener(GoogleApiClient client);

	Intent getInvitationInboxIntent(GoogleApiClient client);
}
