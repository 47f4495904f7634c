// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.k), here a sine ease-in-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class k implements IEaseFunction {
	private static final k INSTANCE = new k();

	private k() {
	}

	public static k a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return (1 - (float) Math.cos(t * Math.PI)) / 2;
	}
}
