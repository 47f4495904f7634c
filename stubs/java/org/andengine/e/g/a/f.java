// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.f), here a cubic ease-in-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class f implements IEaseFunction {
	private static final f INSTANCE = new f();

	private f() {
	}

	public static f a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return t < 0.5f ? 4 * t * t * t : 1 - 4 * (1 - t) * (1 - t) * (1 - t);
	}
}
