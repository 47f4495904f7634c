// Stand-in for the engine's touch options (returned by EngineOptions.getTouchOptions()).
package org.andengine.engine.options;

public class TouchOptions {
	private boolean needsMultiTouch;

	public void setNeedsMultiTouch(boolean needsMultiTouch) {
		this.needsMultiTouch = needsMultiTouch;
	}
}
