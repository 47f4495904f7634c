// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.i), here a sine ease-in; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class i implements IEaseFunction {
	private static final i INSTANCE = new i();

	private i() {
	}

	public static i a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return 1 - (float) Math.cos(t * Math.PI / 2);
	}
}
