// Stand-in for Play services' Result (com.google.android.gms.common.api.Result): an answer carrying a status.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
