// Stand-in for the engine's Callback (org.andengine.util.call.Callback).
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T item);
}
