// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.h), here a quartic ease-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class h implements IEaseFunction {
	private static final h INSTANCE = new h();

	private h() {
	}

	public static h a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return 1 - (1 - t) * (1 - t) * (1 - t) * (1 - t);
	}
}
