// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.g), here a quartic ease-in; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class g implements IEaseFunction {
	private static final g INSTANCE = new g();

	private g() {
	}

	public static g a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return t * t * t * t;
	}
}
