// Stand-in for the engine's ScreenOrientation (org.andengine.b.c.f).
package org.andengine.b.c;

public enum f {
	PORTRAIT_SENSOR
}
