// Stand-in for the engine's ITouchArea (org.andengine.c.d.d) with its matcher d.a_2; sprites are not touch areas here, the scene wraps them.
package org.andengine.c.d;

public interface d {
	org.andengine.c.f.d getSprite();

	interface a_2 {
		boolean a(d touchArea);
	}
}
