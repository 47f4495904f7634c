// Stand-in for the engine's touch options (returned by EngineOptions.c()).
package org.andengine.engine.options;

public class TouchOptions {
	private boolean needsMultiTouch;

	public void a(boolean needsMultiTouch) {
		this.needsMultiTouch = needsMultiTouch;
	}
}
