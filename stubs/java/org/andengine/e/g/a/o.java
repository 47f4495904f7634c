// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.o), here an exponential ease-in; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class o implements IEaseFunction {
	private static final o INSTANCE = new o();

	private o() {
	}

	public static o a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return (float) Math.pow(2, 10 * (t - 1));
	}
}
