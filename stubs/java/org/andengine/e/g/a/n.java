// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.n), here an exponential ease-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class n implements IEaseFunction {
	private static final n INSTANCE = new n();

	private n() {
	}

	public static n a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return 1 - (float) Math.pow(2, -10 * t);
	}
}
