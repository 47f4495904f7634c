// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.e), here a cubic ease-out; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class e implements IEaseFunction {
	private static final e INSTANCE = new e();

	private e() {
	}

	public static e a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return 1 - (1 - t) * (1 - t) * (1 - t);
	}
}
