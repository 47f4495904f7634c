// Stand-in for the engine's TouchOptions (org.andengine.engine.options.TouchOptions), returned by EngineOptions.getTouchOptions().
package org.andengine.engine.options;

public class TouchOptions {
	private boolean needsMultiTouch;

	public void setNeedsMultiTouch(boolean needsMultiTouch) {
		this.needsMultiTouch = needsMultiTouch;
	}
}
