// Stand-in for the engine's ScreenOrientation (org.andengine.engine.options.ScreenOrientation).
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_SENSOR
}
