// Stand-in for the engine's IUpdateHandler (org.andengine.engine.handler.IUpdateHandler): a per-tick callback.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);

	void reset();
}
