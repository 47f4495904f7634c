// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.c), here a quadratic ease-in-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class c implements IEaseFunction {
	private static final c INSTANCE = new c();

	private c() {
	}

	public static c a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
	}
}
