// Stand-in for the engine's IUpdateHandler (org.andengine.b.b.d): a per-tick callback.
package org.andengine.b.b;

public interface d {
	void onUpdate(float secondsElapsed);

	void reset();
}
