// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.b), here a quadratic ease-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class b implements IEaseFunction {
	private static final b INSTANCE = new b();

	private b() {
	}

	public static b a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return t * (2 - t);
	}
}
