// Stand-in for one of the engine's ease functions (org.andengine.e.g.a.m), here a circular ease-in; exact at both ends.
package org.andengine.e.g.a;

import org.andengine.util.modifier.ease.IEaseFunction;

public class m implements IEaseFunction {
	private static final m INSTANCE = new m();

	private m() {
	}

	public static m a() {
		return INSTANCE;
	}

	@Override
	public float curve(float t) {
		return 1 - (float) Math.sqrt(1 - t * t);
	}
}
